/*
 * Collects the callbacks a place list raises towards its host: selecting a place, choosing source
 * or destination, and adding, editing or deleting a favourite. The favourite methods receive the
 * affected Place, while the source and destination callbacks carry no argument.
 */
package symevan.abudhabi.taxi.listeners

import symevan.abudhabi.taxi.models.Place

interface OnItemClickListener {
    /**
     * Callback method to notify when destination or source place is selected in list
     */

    fun onItemClick(place: Place)

    /**
     * Callback method to notify when source is selected by the user
     */
    fun onSourceSelected()

    /**
     * Callback method to notify when destination is selected by the user
     */
    fun onDestinationSelected()

    /**
     * Callback method to notify when a place is added to favourites
     */
    fun onFavouriteAdded(place: Place)

    /**
     * Callback method to notify when a favourite is edited by the user
     */
    fun onEditFavourite(place: Place)

    /**
     * Callback method to notify when a favourite is deleted by the user
     */
    fun onDeleteFavourite(place: Place)
}
