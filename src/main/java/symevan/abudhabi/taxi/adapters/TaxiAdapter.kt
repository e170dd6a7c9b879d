/*
 * Lists taxi types as selectable rows and reports a tapped type to OnTaxiSelectedListener. Each
 * bind shows the Arabic or English title and description, chosen by the locale of ContextManager's
 * context, loads the type's image and picks the highlight background. Selection is kept in
 * selectedPosition, which each bind applies through isActivated, and in allViews, whose activated
 * flags are cleared when a row is tapped.
 */
package symevan.abudhabi.taxi.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Locale
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.listeners.OnTaxiSelectedListener
import symevan.abudhabi.taxi.managers.ContextManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.utils.ImageUtils

class TaxiAdapter(private val onTaxiSelectedListener: OnTaxiSelectedListener, private val taxiTypes: ArrayList<TaxiType>?) :
    RecyclerView.Adapter<TaxiAdapter.CustomViewHolder>() {

    /**
     * Row views collected on each bind, so a tap can clear the activated state on all of them.
     */
    private val allViews = ArrayList<View>()
    /** The selected taxi type's position, the first until a tap; each bind shows its row from it. */
    private var selectedPosition = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_taxi_type, null)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {

        val context = ContextManager.getInstance().context
        val taxiType = taxiTypes?.get(position)
        // When the locale is Arabic, the Ar fields are shown, otherwise the En fields.
        holder.passengerSizeTV.text = if (LocaleManager.isArabic(context)) taxiType?.descriptionAr else taxiType?.descriptionEn
        holder.taxiTypeTV.text = if (LocaleManager.isArabic(context)) taxiType?.titleAr else taxiType?.titleEn

        ImageUtils.loadImage(taxiType?.imageUrl, holder.taxiIV, R.drawable.moving_taxi)

        // If the English title contains "family" in any letter case, the row gets the
        // taxi_selector_lady background. Lowercasing with Locale.ENGLISH keeps the check from
        // depending on the device locale.
        if (taxiType?.titleEn?.lowercase(Locale.ENGLISH)?.contains("family")!!)
            holder.highlighterIV.setBackgroundResource(R.drawable.taxi_selector_lady)
        else
            holder.highlighterIV.setBackgroundResource(R.drawable.taxi_selector)

        allViews.add(holder.itemView)
        holder.itemView.isActivated = position == selectedPosition

        holder.itemView.setOnClickListener {
            // After every row is cleared, the toggle on the next line always leaves the tapped row
            // activated.
            allViews.map { it.isActivated = false }
            it.isActivated = !it.isActivated
            // The position is stored so that later binds mark this row as activated.
            selectedPosition = position

            onTaxiSelectedListener.onTaxiSelected(taxiType)
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return taxiTypes?.size ?: 0
    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var passengerSizeTV: TextView = view.findViewById(R.id.passengerSize_text)
        var taxiTypeTV: TextView = view.findViewById(R.id.taxiType_text)
        var taxiIV: ImageView = view.findViewById(R.id.taxiType_image)
        var highlighterIV: ImageView = view.findViewById(R.id.taxiHighlighter_image)
    }
}
