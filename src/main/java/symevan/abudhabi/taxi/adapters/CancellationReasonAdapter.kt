/*
 * Shows cancellation reasons as a single-choice list of checkable rows, with Arabic or English
 * text chosen through LocaleManager. Tapping a row unchecks every row bound so far, checks the
 * tapped one, stores its position in checkedPosition and passes that reason to the
 * OnCancelBookingListener along with an empty string and false.
 */
package symevan.abudhabi.taxi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.models.CancelReason

class CancellationReasonAdapter(private val context: Context?, private val onCancelBookingListener: OnCancelBookingListener, private val reasonsList: ArrayList<CancelReason>?) : RecyclerView.Adapter<CancellationReasonAdapter.CustomViewHolder>() {
    lateinit var view: View
    /**
     * Each bind appends its holder's CheckedTextView here, so the click handler can clear every
     * row it has bound, including recycled ones.
     */
    private val checkedViews = ArrayList<CheckedTextView>()
    /** The checked reason's position; each bind shows its row from this, as holders are recycled. */
    private var checkedPosition = RecyclerView.NO_POSITION
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var reasonTV: CheckedTextView = view.findViewById(R.id.reason_text)
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_reason, null)
        return CustomViewHolder(view)
    }
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val reason: CancelReason? = reasonsList?.get(position)

        holder.reasonTV.text = if (LocaleManager.isArabic(context!!)) reason?.reasonAr else reason?.reasonEn
        holder.reasonTV.isChecked = position == checkedPosition

        holder.reasonTV.setOnClickListener {
            // Clearing all bound rows before checking the tapped one leaves a single visible
            // check.
            for (v in checkedViews) {
                v.isChecked = false
            }
            holder.reasonTV.isChecked = true
            checkedPosition = position
            // This fires on every tap, including a repeat tap on the reason that is already
            // checked.
            onCancelBookingListener.onBookingCancelled("", reason , false)
        }
        checkedViews.add(holder.reasonTV)
    }
    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never asked to index it.
        return reasonsList?.size ?: 0
    }
}
