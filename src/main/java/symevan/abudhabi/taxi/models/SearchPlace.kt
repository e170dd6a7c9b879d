/*
 * Pairs a title with a list of places and keeps the list it was given rather than a copy.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class SearchPlace(title: String, searchedPlaces: ArrayList<Place>) : Serializable {
    var title: String
    var searchedPlaces: ArrayList<Place>

    init {
        this.title = title
        this.searchedPlaces = searchedPlaces
    }
}
