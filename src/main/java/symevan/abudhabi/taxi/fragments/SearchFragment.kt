/*
 * Lets the user search for a place by typing into a SearchView and hands the chosen place to the
 * host's listener. Each text change longer than two characters cancels the previous
 * feature-service query and runs a LIKE query on the Arabic and English name fields. The hits are
 * converted and sorted by distance, then an Onwani lookup appends its places to the same list
 * before the adapter is refreshed with a favourites section and a results section. Until the first
 * query, the list shows every saved favourite. Adapter events come back through the
 * OnItemClickListener overrides and are relayed to onItemClickListener.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.FeatureQueryResult
import com.esri.arcgisruntime.data.ServiceFeatureTable
import java.util.ArrayList
import java.util.Locale
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.SearchAdapter
import symevan.abudhabi.taxi.databinding.FragmentSearchBinding
import symevan.abudhabi.taxi.listeners.OnItemClickListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.OnwaniResponse
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.SearchPlace
import symevan.abudhabi.taxi.networks.NetworkCallback
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.QueryUtils

/**
 * Serves as the adapter's click listener and relays each event to onItemClickListener; while
 * onItemClickListener is null the events are dropped.
 */
class SearchFragment : BaseFragment(), OnItemClickListener {

    private var _binding: FragmentSearchBinding? = null

    /**
     * Read once in onCreate; the place conversions use it with !!, so the fragment has to be
     * created through newInstance with a non-null type.
     */
    private var placeType: Place.PlaceType? = null

    var onItemClickListener: OnItemClickListener? = null
    /**
     * Created in addFavourites during onViewCreated; before that the safe calls on it do nothing.
     */
    var adapter: SearchAdapter? = null

    /**
     * Holds the feature query of the latest search so the next search can cancel it; the Onwani
     * request started afterwards is not kept here.
     */
    private var listenableFuture: ListenableFuture<FeatureQueryResult>? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.apply {
            // Reads the type stored by newInstance; with no arguments placeType stays null.
            placeType = this?.getSerializable("PLACE_TYPE") as Place.PlaceType?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focusing and expanding the SearchView opens it ready for typing without a tap on its
        // icon.
        binding.searchInput.requestFocus()
        binding.searchInput.onActionViewExpanded()
        binding.closeImage.setOnClickListener {
            DeviceUtils.hideKeyboard(activity as AppCompatActivity?, activity?.currentFocus)
            onBackPress()
        }
        binding.searchInput.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    // Short input clears the list: "ab" calls performSearchQuery("") and empties
                    // the results, while "abc" starts a query.
                    if (it.length > 2) {
                        performSearchQuery(it)
                    } else {
                        performSearchQuery("")
                    }
                    // Fires each time the text becomes exactly one character long, such as the
                    // first typed letter, not on every keystroke.
                    if (it.length == 1) {
                        EventTrackingUtils.logSearchEvent()
                    }
                }
                return true
            }
        })
        // Returning true replaces the SearchView's default close handling while the results are
        // cleared.
        binding.searchInput.setOnCloseListener {
            performSearchQuery("")
            true
        }
        binding.searchPlaceList.layoutManager = LinearLayoutManager(context)
        binding.searchPlaceList.addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )
        // Shows all favourites as the starting list before any query.
        addFavourites()
    }

    private fun addFavourites() {
        val favourites = FavouriteManager.getInstance().loadAllFavourites()
        val favouritePlaceList = arrayListOf<Place>()
        favouritePlaceList.clear()
        for (favourite in favourites) {
            favouritePlaceList.add(MapUtils.getPlaceFromFavourite(favourite, placeType!!))
        }
        val searchPlaces = arrayListOf<SearchPlace>()
        // The favourites section is added here even when it is empty, unlike populateSearchList,
        // which leaves out an empty one.
        searchPlaces.add(SearchPlace(getString(R.string.favourites_txt), favouritePlaceList))
        // The fragment registers itself as the adapter's listener, so clicks pass through
        // onItemClick and the other overrides below.
        adapter = SearchAdapter(requireContext(), searchPlaces).also { searchAdapter ->
            searchAdapter.setOnItemClickListener(searchAdapter, this)
            binding.searchPlaceList.adapter = searchAdapter
        }
    }

    /**
     * Second stage of a search: runs the Onwani lookup for the raw query and appends its places
     * after the distance-sorted feature results in searchedPlaces, so Onwani hits always follow
     * feature hits and are not sorted.
     */
    private fun performOnwaniSearch(query: String, searchedPlaces: ArrayList<Place>) {
        NetworkManager.getInstance().searchOnwani(query, object : NetworkCallback<ArrayList<OnwaniResponse>>() {
            override fun success(response: java.util.ArrayList<OnwaniResponse>?) {
                super.success(response)
                // The callback can arrive after the fragment is detached, when getString and
                // binding would fail, or after the text has changed, when its results are stale.
                if (!isAdded || binding.searchInput.query.toString() != query) return
                if (!response.isNullOrEmpty()) {
                    response.forEach {
                        // Responses that MapUtils.getPlace cannot convert come back null and are
                        // skipped.
                        val place = MapUtils.getPlace(it, placeType!!, null, false)
                        place?.let { searchedPlaces.add(it) }
                    }
                }
                populateSearchList(query, searchedPlaces)
            }

            override fun failure(errorMessage: String?, networkError: Boolean) {
                super.failure(errorMessage, networkError)
                if (!isAdded || binding.searchInput.query.toString() != query) return
             // On failure the feature results alone are shown, so a failing Onwani lookup does not
             // hide them.
             populateSearchList(query, searchedPlaces)
            }
        })
    }

    /**
     * An empty query clears the list and hides the progress bar; otherwise the feature query
     * starts and, once done, passes its places to performOnwaniSearch, which fills the list.
     */
    fun performSearchQuery(query: String) {
        if (!isAdded) return
        // Cancelling the earlier future makes its done listener see isCancelled and drop its
        // results, so an older feature query never passes its results on after a newer one starts.
        listenableFuture?.cancel(true)
        if (query.isEmpty()) {
            adapter?.updateData(arrayListOf())
            binding.searchProgress.visibility = View.GONE
            return
        }
        // Single quotes are doubled so the text stays inside the SQL string literal
        val adjustedQuery = query.lowercase(Locale.ENGLISH).replace(" ", "%").replace("'", "''")
        // Both name columns are lowercased so the match ignores case, and the % on each side lets
        // the text match anywhere in the name.
        val where =
            "LOWER(Name_Ar) LIKE '%${adjustedQuery}%' OR LOWER(Name_En) LIKE '%${adjustedQuery}%' "
        val queryParameters = QueryUtils.getQueryParams(where)

        // A new table is built for each search from the configured query URL, with credentials
        // from QueryUtils.
        val featureTable = ServiceFeatureTable(ConfigManager.getInstance().config.queryUrlNew)
        featureTable.credential = QueryUtils.getCredentials()

        binding.searchProgress.visibility = View.VISIBLE
        EventTrackingUtils.logSearchGeoCode()
        val future = featureTable.queryFeaturesAsync(
            queryParameters,
            ServiceFeatureTable.QueryFeatureFields.LOAD_ALL
        )
        listenableFuture = future

        future.addDoneListener {
            try {
                // A blank search box means the user cleared the text while the query ran, so its
                // results are dropped.
                if (!future.isCancelled && !binding.searchInput.query.isBlank()) {
                    val featureQueryResult = future.get()
                    val iterator = featureQueryResult?.iterator()
                    val searchedPlaces: ArrayList<Place> = ArrayList()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val feature = iterator.next()

                            val point = feature.geometry
                            // Each feature's geometry is mapped to its taxi zone, which goes into
                            // the converted Place together with the table's spatial reference id.
                            var zone = MapUtils.getTaxiZone(point)

                            searchedPlaces.add(
                                MapUtils.getPlaceFromFeature(
                                    feature,
                                    placeType!!,
                                    zone,
                                    featureTable.spatialReference.wkid
                                )
                            )
                        }
                    }
                    var newPlaces = searchedPlaces

                    // Sort places in accordance to current location
                    MapUtils.currentLocation?.let {
                        if (newPlaces.isNotEmpty()) {
                            // Sorting runs only when a current location is known and there are
                            // places to sort; otherwise the service order is kept.
                            newPlaces = MapUtils.sortPlacesViaDistance(newPlaces, it)
                        }
                    }
                    performOnwaniSearch(query, newPlaces)
                }
            } catch (e: Exception) {
                // Errors from future.get or the conversions are reported through ErrorUtils, and
                // no list update follows.
                ErrorUtils.catchException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds the whole list: a favourites section only when some favourite names contain the
     * query, then a results section that is always present, even when empty.
     */
    private fun populateSearchList(query: String, featurePlaceList: ArrayList<Place>) {
        if (!isAdded) return
        val searchPlaces = arrayListOf<SearchPlace>()
        // Add favourites to search list
        val favouritePlaceList = filterFavourites(query)
        if (favouritePlaceList.isNotEmpty())
            searchPlaces.add(SearchPlace(getString(R.string.favourites_txt), favouritePlaceList))
        searchPlaces.add(SearchPlace(getString(R.string.searchResults_txt), featurePlaceList))
        adapter?.updateData(searchPlaces)
        binding.searchProgress.visibility = View.GONE
    }

    /**
     * Matches the raw query, lowercased, as a plain substring; unlike the service query, spaces
     * are not wildcards, so "al ain" matches only a name containing that exact text.
     */
    private fun filterFavourites(query: String): ArrayList<Place> {
        val favourites = FavouriteManager.getInstance().loadAllFavourites()
        val favoritePlaces = arrayListOf<Place>()
        for (favourite in favourites) {
            if (favourite.name?.lowercase(Locale.ENGLISH).toString().contains(query.lowercase(Locale.ENGLISH))) {
                favoritePlaces.add(MapUtils.getPlaceFromFavourite(favourite, placeType!!))
            }
        }
        return favoritePlaces
    }

    override fun onItemClick(place: Place) {
        // The search screen is closed before the place is handed on.
        onBackPress()
        onItemClickListener?.onItemClick(place)
    }

    override fun onDestinationSelected() {
        onItemClickListener?.onDestinationSelected()
    }

    override fun onSourceSelected() {
        onItemClickListener?.onSourceSelected()
    }

    override fun onDeleteFavourite(place: Place) {
        onItemClickListener?.onDeleteFavourite(place)
    }

    override fun onFavouriteAdded(place: Place) {
        onItemClickListener?.onFavouriteAdded(place)
    }

    override fun onEditFavourite(place: Place) {
        onItemClickListener?.onEditFavourite(place)
        // After an edit the adapter reloads its favourites so the shown names stay current.
        adapter?.updateFavourites()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request code UPDATE refreshes the adapter's favourites.
        if (requestCode == UPDATE && resultCode == Activity.RESULT_OK) adapter?.updateFavourites()
    }

    companion object {
        /**
         * Stores the place type under PLACE_TYPE, the key onCreate reads back.
         */
        fun newInstance(placeType: Place.PlaceType): SearchFragment {
            val args = Bundle()
            args.putSerializable("PLACE_TYPE", placeType)
            val fragment = SearchFragment()
            fragment.arguments = args
            return fragment
        }

        const val UPDATE = 789
    }
}
