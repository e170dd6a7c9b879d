package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.listeners.FilterStatusListener
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.models.StatusDescription

/*
* This adapter is used to show reasons.
 */
class FilterByStatusAdapter(private val filterStatusListener: FilterStatusListener?,
                            private val reasonsList: List<StatusDescription>?,
                            private var checkAll: Boolean) :
    RecyclerView.Adapter<FilterByStatusAdapter.CustomViewHolder>() {

    /**
     * Every bound row's text view is appended here, and getCheckedItems treats a view's index in
     * this list as its position in reasonsList.
     */
    private val checkedViews = ArrayList<CheckedTextView>()
    lateinit var view: View

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CustomViewHolder {
        view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_reason, null)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val reason = reasonsList?.get(position)
        holder.reasonTV.text = if (LocaleManager.isArabic(holder.itemView.context)) reason?.description_ar else reason?.description_en

        // While checkAll is true, each row is shown checked as it binds.
        if (checkAll) {
            holder.reasonTV.isChecked = true
        }

        holder.reasonTV.setOnClickListener {

            // The first click after "check all" clears every other selection
            if (checkAll) {
                for(view in checkedViews) {
                    view.isChecked = false
                }
                checkAll = false
            }

            // Coming out of check-all, every row was just cleared, so this toggle leaves the
            // tapped row as the only checked one.
            holder.reasonTV.isChecked = !holder.reasonTV.isChecked

            // The listener receives the whole current selection, not only the tapped row.
            filterStatusListener?.onStatusChecked(getCheckedItems())
        }

        checkedViews.add(holder.reasonTV)
    }

    override fun getItemCount(): Int {
        if (reasonsList == null) {
            return 0
        }
        return reasonsList.size
    }

    fun getCheckedItemCount(): Int {
        var count = 0
        for (view in checkedViews) {
            if (view.isChecked) {
                count+=1
            }
        }
        return count
    }

    fun getCheckedItems(): ArrayList<StatusDescription> {
        val list = ArrayList<StatusDescription>()

        for (view in checkedViews) {
            if (view.isChecked) {
                val item = reasonsList?.get(checkedViews.indexOf(view))!!
                list.add(item)
            }
        }
        return list
    }

    /**
     * This only sets the flag; rows already bound keep their state until they are bound again.
     */
    fun seCheckedAll(checkAll: Boolean) {
        this.checkAll = checkAll
    }

    class CustomViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        var reasonTV: CheckedTextView = itemView.findViewById(R.id.reason_text)
    }

}
