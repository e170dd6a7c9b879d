/*
 * Declares the callbacks a map component raises as its centre changes. They deliver the centre as
 * a Place with its PlaceType, an ArcGIS Route from the current location to the centre, or a
 * not-found signal. A separate callback passes an android.graphics.Point with integer coordinates
 * for a chosen favourite.
 */
package symevan.abudhabi.taxi.listeners

import android.graphics.Point

import com.esri.arcgisruntime.tasks.networkanalysis.Route

import symevan.abudhabi.taxi.models.Place

interface OnMapMoveListener {
    /**
     * Callback method to notify center point of the map
     */
    fun onMapMove(place: Place, placeType: Place.PlaceType)

    /**
     * Callback method to notify route is calculated from current location to center of the map
     */
    fun onRouteCalculated(route: Route)

    /**
     * Callback method to notify route not found from current location to center of the map
     */
    fun onRouteNotFound()

    /**
     * Callback method to notify center of map when favourite is selected
     */
    fun onSelectedFavourite(point: Point)
}
