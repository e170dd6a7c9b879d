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
     * The positions in reasonsList that are checked, in order. Holders are recycled, so each bind
     * shows its row's state from here rather than keeping the view's.
     */
    private val checkedPositions = sortedSetOf<Int>()
    lateinit var view: View

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_reason, null)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val reason = reasonsList?.get(position)
        holder.reasonTV.text = if (LocaleManager.isArabic(holder.itemView.context)) reason?.description_ar else reason?.description_en

        // While checkAll is true, each row is checked as it binds.
        if (checkAll) {
            checkedPositions.add(position)
        }
        holder.reasonTV.isChecked = position in checkedPositions

        holder.reasonTV.setOnClickListener {

            // The first click after "check all" clears every other selection
            if (checkAll) {
                checkedPositions.clear()
                notifyItemRangeChanged(0, itemCount)
                checkAll = false
            }

            // Coming out of check-all, every row was just cleared, so this toggle leaves the
            // tapped row as the only checked one.
            if (!checkedPositions.remove(position)) checkedPositions.add(position)
            holder.reasonTV.isChecked = position in checkedPositions

            // The listener receives the whole current selection, not only the tapped row.
            filterStatusListener?.onStatusChecked(getCheckedItems())
        }
    }

    override fun getItemCount(): Int {
        if (reasonsList == null) {
            return 0
        }
        return reasonsList.size
    }

    fun getCheckedItemCount(): Int {
        return checkedPositions.size
    }

    fun getCheckedItems(): ArrayList<StatusDescription> {
        val list = ArrayList<StatusDescription>()

        for (position in checkedPositions) {
            list.add(reasonsList?.get(position)!!)
        }
        return list
    }

    /**
     * This only sets the flag; rows already bound keep their state until they are bound again.
     */
    fun setCheckedAll(checkAll: Boolean) {
        this.checkAll = checkAll
    }

    class CustomViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        var reasonTV: CheckedTextView = itemView.findViewById(R.id.reason_text)
    }

}
