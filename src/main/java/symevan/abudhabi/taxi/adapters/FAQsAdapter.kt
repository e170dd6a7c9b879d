/*
 * Shows FAQ entries as rows that expand on tap: the view holder shows the question and puts the
 * answer under it, shown or hidden by the Faq's expanded flag. The adapter flips that flag on
 * click and rebinds the row.
 */
package symevan.abudhabi.taxi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.models.Faq

class FAQsAdapter(private val context: Context?, private val faqList: ArrayList<Faq>?) : RecyclerView.Adapter<FAQsAdapter.CustomViewHolder>() {

    override fun getItemCount(): Int {
        return faqList?.size ?: 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_faq,viewGroup,false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val faq = faqList!![position]
        holder.bind(faq)
        // The state lives on the Faq object, not the view, so it survives recycling. The tap
        // toggles it and notifyItemChanged reruns bind for this position.
        holder.itemView.setOnClickListener {
            faq.expanded = !faq.expanded
            notifyItemChanged(position)
        }
    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var questionTV: TextView = view.findViewById(R.id.question_text)
        var expandIV: ImageView = view.findViewById(R.id.expandableArrow_image)
        var answerTV: TextView = view.findViewById(R.id.answer_text)

        fun bind(faq: Faq) {
            val isExpanded = faq.expanded
            answerTV.visibility = if (isExpanded) View.VISIBLE else View.GONE
            // The arrow is turned 180 degrees while the answer is shown and reset to 0 when
            // collapsed, so a recycled view never keeps a stale rotation.
            expandIV.rotation = if (isExpanded) 180.0f else 0.0f
            questionTV.text = faq.question
            answerTV.text = faq.intro
        }
    }
}
