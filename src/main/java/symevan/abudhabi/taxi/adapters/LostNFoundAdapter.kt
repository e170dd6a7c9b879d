/*
 * Lists lost-and-found complaints, one row each, showing the complaint number, a date formatted
 * for the current language and the status text. The status text is tinted with the colour of the
 * configured lost-and-found status whose id matches the complaint's. Both the context and each
 * complaint's date must be non-null when a row binds.
 */
package symevan.abudhabi.taxi.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.models.Complaint
import symevan.abudhabi.taxi.utils.UnitUtils

class LostNFoundAdapter(private val context: Context?, private val complaints: ArrayList<Complaint>?) :
        RecyclerView.Adapter<LostNFoundAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_lost_n_found, viewGroup, false)
        return CustomViewHolder(v)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // Safe to force here because a null list makes getItemCount return zero, so no row binds.
        val complaint = complaints!![position]

        holder.complaintNoTV.text = complaint.complaintNo.toString()

        // The constructor's context decides the language, and a null context throws as soon as a
        // row binds.
        if (LocaleManager.isArabic(context!!))
            holder.complaintDateTV.text = UnitUtils.getDateTimeGMTar(complaint.complaintdate!!.toLong())
        else
            holder.complaintDateTV.text = UnitUtils.getDateTimeGMT(complaint.complaintdate!!.toLong())

        holder.statusTV.text = complaint.status

        val statusDescriptions = ConfigManager.getInstance().config.lost_found_statuses

        // Colour the status text with the configured colour of the matching status
        if (!statusDescriptions.isNullOrEmpty()) {
            for (statusDescription in statusDescriptions) {
                // Ids are compared ignoring case, and the loop stops at the first matching status.
                if (complaint.statusId.equals(statusDescription?.id, true)) {
                    // color_hex is stored without the hash, so for example "FF0000" becomes
                    // "#FF0000".
                    holder.statusTV.setTextColor(Color.parseColor("#" + statusDescription?.color_hex))
                    break
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list shows as an empty list with no rows.
        return complaints?.size ?: 0
    }

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var complaintNoTV: TextView = itemView.findViewById(R.id.lostComplaintNo_text)
        var complaintDateTV: TextView = itemView.findViewById(R.id.lostComplaintDate_text)
        var statusTV: TextView = itemView.findViewById(R.id.lostStatus_text)

    }

}
