/*
 * Binds complaint records to rows showing the complaint number, date, status, taxi number, permit
 * number and details. After the text is set, the status label is coloured from the complaint
 * status table in ConfigManager's config: the first entry whose id matches the complaint's
 * statusId, ignoring case, supplies a hex colour. If the table is null or empty, or no entry
 * matches, the method returns early and sets no colour.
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
import symevan.abudhabi.taxi.models.Complaint
import symevan.abudhabi.taxi.utils.UnitUtils

class ComplaintAdapter(private val context: Context?, private val complaints: ArrayList<Complaint>?) : RecyclerView.Adapter<ComplaintAdapter.CustomViewHolder>() {

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var complaintNoTV       : TextView = view.findViewById(R.id.complaintNo_text)
        var complaintDateTV     : TextView = view.findViewById(R.id.complaintDate_text)
        var statusTV            : TextView = view.findViewById(R.id.complaintStatus_text)
        var taxiNoTV            : TextView = view.findViewById(R.id.complaintTaxiNo_text)
        var permitNoTV          : TextView = view.findViewById(R.id.complaintPermitNo_text)
        var complaintDetailsTV  : TextView = view.findViewById(R.id.complaintDetails_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val cell = LayoutInflater.from(parent.context).inflate(R.layout.row_complaint, parent, false)
        return CustomViewHolder(cell)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // getItemCount reports zero for a null list, so this line is only reached when the list
        // exists.
        val complaint = complaints!![position]

        holder.complaintNoTV.text           = complaint.complaintNo.toString()
        // complaintdate must be present and numeric: it is converted to a Long and formatted by
        // UnitUtils.getDateTimeGMT, and a null value throws here.
        holder.complaintDateTV.text         = UnitUtils.getDateTimeGMT(complaint.complaintdate?.toLong()!!)
        holder.statusTV.text                = complaint.status
        holder.taxiNoTV.text                = complaint.taxino
        holder.permitNoTV.text              = complaint.permitNo
        holder.complaintDetailsTV.text      = complaint.complaintDetails



        val statuses = ConfigManager.getInstance().config.complaint_statuses

        if(statuses.isNullOrEmpty()) return

        // Matching ignores case, so a statusId of "open" finds an entry with id "OPEN". If ids are
        // duplicated, the first entry wins.
        val description = statuses!!.firstOrNull { statusDescription ->
            complaint.statusId.equals(statusDescription?.id, ignoreCase = true)
        } ?: return

        // color_hex is kept without the leading '#', so one is added; "FF0000" becomes "#FF0000",
        // which is red. Color.parseColor throws on text it cannot parse.
        holder.statusTV.setTextColor (Color.parseColor("#${description.color_hex}"))

    }

    override fun getItemCount(): Int {
        // A null list is treated as empty.
        return complaints?.size ?: 0
    }
}
