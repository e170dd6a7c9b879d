/*
 * Shows SearchPlace sections, each with a title header and one row per Place, and passes row, edit
 * and delete taps to onItemClickListener. Favourite rows get edit and delete icons, a vertically
 * centred name and a home, work or star icon. Other rows get a pin icon and an address line. A
 * delete first asks for confirmation in an alert, calls onDeleteFavourite and, 300 ms later, swaps
 * all sections for a single favourites section rebuilt from FavouriteManager.
 */
package symevan.abudhabi.taxi.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder

import java.util.ArrayList

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.listeners.OnItemClickListener
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.SearchPlace
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.MapUtils

class SearchAdapter(internal var context: Context, private var searchPlaceArrayList: ArrayList<SearchPlace>) :
    SectionedRecyclerViewAdapter<SearchAdapter.VHItem>() {
    /**
     * Set directly or through setOnItemClickListener; while it is null, taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null


    override fun getSectionCount(): Int {
        return searchPlaceArrayList.size
    }

    override fun getItemCount(section: Int): Int {
        // A null searchedPlaces list gives the section zero rows, so only its header shows.
        return searchPlaceArrayList[section].searchedPlaces?.size ?: 0
    }

    override fun onBindHeaderViewHolder(holder: VHItem, section: Int, expanded: Boolean) {
        holder.title?.text = searchPlaceArrayList[section].title
    }

    override fun onBindViewHolder(
        holder: VHItem,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {


        val place = searchPlaceArrayList[section].searchedPlaces?.get(relativePosition)
            ?: return
        // This requires placeNameTV to exist inside a RelativeLayout. The same params object is
        // changed below and then set back on the view.
        val params = holder.placeNameTV?.layoutParams as RelativeLayout.LayoutParams

        // isFavourite must not be null here, or the !! throws during binding.
        when (place.isFavourite!!) {
            true -> {
                holder.deletePlaceIV?.visibility = View.VISIBLE
                holder.editPlaceIV?.visibility = View.VISIBLE
                holder.addressTV?.visibility = View.GONE
                // The address is hidden, so the name is centred in the row.
                params.addRule(RelativeLayout.CENTER_VERTICAL)
                when {
                    // The name is trimmed and compared without regard to case, so only its letters
                    // have to match home_txt. A null name matches neither string and gets the
                    // star.
                    place.name?.trim()
                        .equals(context.getString(R.string.home_txt), ignoreCase = true) -> {
                        holder.placeIV?.setImageResource(R.drawable.ic_home)
                    }
                    place.name?.trim()
                        .equals(context.getString(R.string.work_txt), ignoreCase = true) -> {
                        holder.placeIV?.setImageResource(R.drawable.ic_work)
                    }
                    else                                                     -> {
                        holder.placeIV?.setImageResource(R.drawable.ic_star_checked)
                    }
                }
            }
            false -> {
                holder.deletePlaceIV?.visibility = View.GONE
                holder.editPlaceIV?.visibility = View.GONE
                holder.addressTV?.visibility = View.VISIBLE
                holder.placeIV?.setImageResource(R.drawable.ic_map_pin)
                // Holders are recycled, so the centring rule added for a favourite must be taken
                // off again, or a plain row would keep it.
                params.removeRule(RelativeLayout.CENTER_VERTICAL)
            }
        }
        // Setting the changed params back makes the view lay out again with the new rules.
        holder.placeNameTV?.layoutParams = params
        holder.addressTV?.text = place.subName

        holder.placeNameTV?.text = place.name


        // The listeners are set again on every bind, so each one refers to the place this row
        // holds now.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(place)


        }
        holder.editPlaceIV?.setOnClickListener {
            EventTrackingUtils.logEvent("favorite_update")
            onItemClickListener?.onEditFavourite(place)

        }
        holder.deletePlaceIV?.setOnClickListener {


            EventTrackingUtils.logEvent("favorite_delete")

            // The cast means the adapter must be built with an Activity context, or a delete tap
            // throws.
            AlertUtils.showAlert(
                context as Activity,
                String.format(context.getString(R.string.deleteFav_msg), place.name),
                context.getString(R.string.yes_txt),
                context.getString(R.string.no_txt),
                { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            onItemClickListener?.onDeleteFavourite(place)
                            // After the wait, updateFavourites replaces every section with the
                            // favourites one, even if search results were on screen before.
                            Handler(Looper.getMainLooper()).postDelayed({
                                updateFavourites()
                                notifyDataSetChanged()

                            }, 300)
                        }
                        else                            -> {
                            dialog.dismiss()
                        }
                    }
                },
            )


        }
    }

    override fun onBindFooterViewHolder(holder: VHItem, section: Int) {
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateFavourites() {
        val placeArrayList: ArrayList<Place> = ArrayList()
        placeArrayList.clear()
        // Every stored favourite becomes a POI Place, kept in the order loadAllFavourites gives.
        for (favourite in FavouriteManager.instance.loadAllFavourites()) {
            placeArrayList.add(MapUtils.getPlaceFromFavourite(favourite, Place.PlaceType.POI))
        }
        val favouriteSections = ArrayList<SearchPlace>()
        // The result is always exactly one section titled favourites_txt, even when it holds no
        // places.
        favouriteSections.add(SearchPlace(context.getString(R.string.favourites_txt), placeArrayList))

        updateData(favouriteSections)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHItem {
        val view = LayoutInflater.from(parent.context).inflate(
            when (viewType) {
                // Headers inflate row_section, and all other view types inflate row_search_place.
                VIEW_TYPE_HEADER -> R.layout.row_section
                else             -> R.layout.row_search_place
            }, parent, false
        )
        return VHItem(view)
    }

    inner class VHItem(itemView: View) : SectionedViewHolder(itemView) {
        /**
         * Headers and place rows share this holder, so a view the inflated layout lacks stays
         * null.
         */
        var title: TextView? = itemView.findViewById(R.id.header_text)
        var addressTV: TextView? = itemView.findViewById(R.id.placeAddress_text)
        var placeNameTV: TextView? = itemView.findViewById(R.id.placeName_text)
        var placeIV: ImageView? = itemView.findViewById(R.id.place_image)
        var deletePlaceIV: ImageView? = itemView.findViewById(R.id.deletePlace_image)
        var editPlaceIV: ImageView? = itemView.findViewById(R.id.editPlace_image)
    }


    /**
     * This sets the listener on the adapter that is passed in, which need not be the one it is
     * called on.
     */
    fun setOnItemClickListener(adapter: SearchAdapter, onItemClickListener: OnItemClickListener?) {
        adapter.onItemClickListener = onItemClickListener

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(searchPlaceArrayList: ArrayList<SearchPlace>) {
        // Clearing empties the list object held until now, including the one given to the
        // constructor, before the new list replaces it; a list given again is kept as it is.
        if (this.searchPlaceArrayList !== searchPlaceArrayList) this.searchPlaceArrayList.clear()
        this.searchPlaceArrayList = searchPlaceArrayList
        notifyDataSetChanged()
    }


}
