/*
 * Declares the callback a component implements to hear that a favourite place was saved.
 */
package symevan.abudhabi.taxi.listeners

import symevan.abudhabi.taxi.models.Place

interface FavouriteListener {
    /**
     * Helps to notify, when favourite is saved
     */
    fun onFavouriteSaved(selectedOption: String, placeType: Place.PlaceType, updateFav: Boolean)
}
