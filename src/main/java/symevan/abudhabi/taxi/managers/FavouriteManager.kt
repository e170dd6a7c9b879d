/*
 * Holds the user's favourite places in memory and fills the list from the server through
 * NetworkManager when run as an AsyncTask. Lookup, removal and rename match favourites by name
 * only, while addFavourite relies on Favourite equality. A listener must be set with
 * setOnFavouriteListener before a successful response arrives, because it is lateinit and is
 * called with the new list.
 */
package symevan.abudhabi.taxi.managers

import android.os.AsyncTask
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.models.Favourite
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.SymeVanResponse
import java.util.Locale

class FavouriteManager : AsyncTask<String, Void, ArrayList<Favourite>>() {
    @get:JvmName("favouritesList")
    var favourites: ArrayList<Favourite> = ArrayList()

    fun getFavourites() = favourites

    private lateinit var onFavouritesListener: OnFavouritesLoadedListener
    fun checkIfFavouriteExists(place: Place): Boolean {
        for (favourite in favourites) {
            // Throws a NullPointerException when the place has no name, because of the !!.
            if (place.name?.equals(favourite.name)!!) {
                return true
            }
        }
        return false
    }

    fun checkIfFavouriteExists(favName: String): Boolean {
        for (favourite in favourites) {
            if (favName == favourite.name) {
                return true
            }
        }
        return false
    }

    fun removeFavourite(place: Place) {
        for (favourite in favourites) {
            if (place.name?.equals(favourite.name)!!) {
                // Removing inside the loop works only because the loop breaks right after, so just
                // the first match is removed.
                favourites.remove(favourite)
                break
            }
        }
    }

    fun addFavourite(place: Favourite) {
        if (!favourites.contains(place)) favourites.add(place)
    }

    fun updateFavourite(place: Favourite, newName: String) {
        for (favourite in favourites) {
            // Every favourite with the old name is renamed, not only the first.
            if (favourite.name.equals(place.name)) {
                favourite.name = newName
            }
        }
    }

    fun loadAllFavourites(): List<Favourite> {
        // Returns a sorted copy, ordered case-insensitively by name; the stored list keeps its own
        // order.
        return favourites.sortedBy { it.name?.lowercase(Locale.ROOT) }
    }

    override fun doInBackground(vararg params: String): ArrayList<Favourite> {
        NetworkManager.instance.getFavourites(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (symeVanResponse.data?.favorites != null) {
                    FavouriteManager.instance.favourites =
                        (symeVanResponse.data!!.favorites as? ArrayList<Favourite>)!!
                    onFavouritesListener.onFavouritesLoaded(favourites)
                }
            }

            override fun onFailure(networkError: Boolean) {}
        })
        // The loaded list reaches callers through onFavouritesLoaded. The returned value is the
        // list as it stands when getFavourites returns.
        return favourites
    }

    fun setOnFavouriteListener(listener: OnFavouritesLoadedListener) {
        onFavouritesListener = listener
    }

    interface OnFavouritesLoadedListener {
        fun onFavouritesLoaded(favourites: ArrayList<Favourite>)
    }

    companion object {
        @JvmField
        var instance: FavouriteManager = FavouriteManager()

        fun getInstance() = instance
    }
}
