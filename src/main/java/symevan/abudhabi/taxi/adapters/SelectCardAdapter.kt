/*
 * Lists saved cards, each showing a masked number, a bank name and a brand icon, and hands the
 * tapped card to the listener lambda. A null card list gives zero rows.
 */
package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.RowSelectCardBinding
import symevan.abudhabi.taxi.models.Cards

class SelectCardAdapter(private val cards: ArrayList<Cards>?, private val listener: (Cards) -> Unit) :
    RecyclerView.Adapter<SelectCardAdapter.CustomViewHolder>() {

    inner class CustomViewHolder(val binding: RowSelectCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            RowSelectCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // The !! cannot fail here, because getItemCount returns 0 for a null list, so no position
        // gets bound.
        val card = cards!![position]
        // With first4Digits "4111" and last4Digits "1234" this gives "4111 **** **** 1234". Any
        // null part shows as the text "null". The mask is stored on the Cards object itself.
        card.cardMask = card.first4Digits + " **** **** " + card.last4Digits
        holder.binding.cardNumberTextView.text = card.cardMask
        holder.binding.bankNameTextView.text = card.bankName

        // Check if cardBrand contains "visa" and set the image accordingly; a card with no brand
        // gets the other icon
        if (card.cardBrand?.contains("visa", ignoreCase = true) == true) {
            holder.binding.cardTypeImageView.setImageResource(R.drawable.ic_visa)
        } else {
            holder.binding.cardTypeImageView.setImageResource(R.drawable.ic_mastercard)
        }

        // The lambda gets the same Cards object, with its cardMask already set.
        holder.itemView.setOnClickListener {
            listener(card)
        }
    }

    override fun getItemCount(): Int {
        return cards?.size ?: 0
    }
}
