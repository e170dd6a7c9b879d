/*
 * Shows Rights entries as sections, with a header for each entry's section text and one row per
 * entry in its duties list. Each row shows a duty's title and its points text, and the points show
 * only while the duty's expanded flag is set. Tapping a row flips that flag on the model object
 * and asks for just that row to be rebound, so bind redraws the answer and arrow from the new
 * state.
 */
package symevan.abudhabi.taxi.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder

import java.util.ArrayList

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.models.Responsibilities
import symevan.abudhabi.taxi.models.Rights

class ResponsibilityAdapter(
    internal var context: Context,
    private var responsibilitiesList: ArrayList<Rights>
) : SectionedRecyclerViewAdapter<ResponsibilityAdapter.VHItem>() {
    override fun getItemCount(section: Int): Int {
        // A Rights entry whose duties list is null gets zero rows, so only its header is drawn.
        return responsibilitiesList[section].duties?.size ?: 0
    }

    override fun getSectionCount(): Int {
        return responsibilitiesList.size
    }

    override fun onBindHeaderViewHolder(holder: VHItem, section: Int, expanded: Boolean) {
        holder.title?.text = responsibilitiesList[section].section
    }

    override fun onBindViewHolder(
        holder: VHItem,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        val responsibilities =
            responsibilitiesList[section].duties?.get(relativePosition) ?: return
        holder.bind(responsibilities)
        holder.itemView.setOnClickListener {
            // The flag is stored on the Responsibilities object, so it outlives view recycling;
            // notifyItemChanged with the absolute position rebinds this one row and runs bind
            // again.
            responsibilities.expanded = !responsibilities.expanded
            notifyItemChanged(absolutePosition)
        }
    }

    override fun onBindFooterViewHolder(holder: VHItem, section: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHItem {
        val view = LayoutInflater.from(context).inflate(
            when {
                // Header rows use row_section, and every other view type uses row_faq.
                viewType == VIEW_TYPE_HEADER -> R.layout.row_section
                else                         -> R.layout.row_faq
            }, parent, false
        )
        return VHItem(view)
    }

    inner class VHItem(itemView: View) : SectionedViewHolder(itemView) {
        /**
         * Both layouts share this holder, so any view a layout lacks stays null and the ?. calls
         * below skip it.
         */
        var title: TextView? = itemView.findViewById(R.id.header_text)
        var questionTV: TextView? = itemView.findViewById(R.id.question_text)
        var answerTV: TextView? = itemView.findViewById(R.id.answer_text)
        var expandIV: ImageView? = itemView.findViewById(R.id.expandableArrow_image)

        fun bind(right: Responsibilities) {
            val expanded = right.expanded
            answerTV?.visibility = if (expanded) View.VISIBLE else View.GONE
            // The arrow is turned half a circle while the row is open and left unturned while it
            // is closed.
            expandIV?.rotation = if (expanded) 180F else 0F
            questionTV?.text = right.title
            // Each semicolon becomes a line break, so "a;b" shows as two lines; null points leave
            // the answer text null.
            val answer = right.points?.replace(";", "\n")
            answerTV?.text = answer
        }

    }
}
