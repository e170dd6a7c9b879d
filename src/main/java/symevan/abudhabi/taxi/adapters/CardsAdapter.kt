/*
 * Lists saved payment cards, each row showing a masked number built from the first and last four
 * digits, the bank name when present, and a brand icon. Delete icons appear only while edit mode
 * is on. showDeleteView switches that mode and rebinds every row, and tapping a row's delete icon
 * passes that row's card to the listener given to the constructor.
 */
package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.RowSavedCardBinding
import symevan.abudhabi.taxi.models.Cards

class CardsAdapter(private val cards: ArrayList<Cards>, private val listener: (Cards) -> Unit) : RecyclerView.Adapter<CardsAdapter.CustomViewHolder>() {
    /**
     * This is read on each bind and starts false, so delete icons stay hidden until
     * showDeleteView(true) is called.
     */
    private var editable = false
    inner class CustomViewHolder (val binding : RowSavedCardBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding = RowSavedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val card = cards[position]
        // The mask is written back into the card object itself, so list items carry it once bound;
        // for example, first4Digits "4111" and last4Digits "1234" give "4111 **** **** 1234".
        card.cardMask = "${card.first4Digits} **** **** ${card.last4Digits}"
        holder.binding.cardNumberTextView.text = card.cardMask
        holder.binding.bankNameTextView.text = card.bankName

        // The case-insensitive substring match means "VISA Debit" also gets the Visa icon; a card
        // with no brand gets the other icon.
        if (card.cardBrand?.contains("visa", ignoreCase = true) == true) {
            holder.binding.cardTypeImageView.setImageResource(R.drawable.ic_visa)
        } else {
            // Any non-Visa brand shows the Mastercard icon
            holder.binding.cardTypeImageView.setImageResource(R.drawable.ic_mastercard)
        }

        // Trimming first means a bank name of only spaces is hidden, the same as a null one.
        holder.binding.bankNameTextView.visibility = if(card.bankName?.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
        // Handle the delete button
        holder.binding.deleteCardImageView.visibility = if(editable) View.VISIBLE else View.GONE
        // The lambda captures the card bound at this position, so the listener receives that
        // object.
        holder.binding.deleteCardImageView.setOnClickListener {
            listener.invoke(card)
        }
    }

    fun showDeleteView(editable: Boolean){
        this.editable = editable
        // Every row's delete visibility changes at once, so the whole list is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size
}
