/*
 * Hosts an ArcGIS map view and draws the booking-related layers on it: favourites, nearby and
 * tracked taxis, franchise offices with a callout, the airport outline, the Abu Dhabi boundary and
 * the passenger pin. The map centre is reverse geocoded by querying a feature service within 200 m
 * and falling back to the Onwani service. The chosen place goes to the OnMapMoveListener, which
 * also receives route results from calculateRoute. Incoming WGS84 coordinates go through
 * projectFrom4326 before drawing, and the overlays are created once and added to or removed from
 * the map as screens change. Taxi markers move through timer-driven animations guarded by an
 * "animating" attribute, and nearby taxis are re-requested every 5 seconds.
 */
package symevan.abudhabi.taxi.fragments

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.FeatureQueryResult
import com.esri.arcgisruntime.data.QueryParameters
import com.esri.arcgisruntime.data.ServiceFeatureTable
import com.esri.arcgisruntime.geometry.AngularUnit
import com.esri.arcgisruntime.geometry.AngularUnitId
import com.esri.arcgisruntime.geometry.EnvelopeBuilder
import com.esri.arcgisruntime.geometry.GeodeticCurveType
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.layers.ArcGISTiledLayer
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Basemap
import com.esri.arcgisruntime.mapping.Viewpoint
import com.esri.arcgisruntime.mapping.view.AnimationCurve
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.arcgisruntime.mapping.view.MapView
import com.esri.arcgisruntime.symbology.CompositeSymbol
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.TextSymbol
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTask
import com.esri.arcgisruntime.tasks.networkanalysis.Stop

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import kotlin.math.atan2

import retrofit2.Call

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentEsriMapBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnMapMoveListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.ContextManager
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.OfficeLocation
import symevan.abudhabi.taxi.models.OnwaniResponse
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.Place.PlaceType
import symevan.abudhabi.taxi.models.TaxiList
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.NetworkCallback
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.LogUtils
import symevan.abudhabi.taxi.utils.MapUtils
import symevan.abudhabi.taxi.utils.QueryUtils

/**
 * Map scale used when centring on a single location.
 */
private const val SCALE = 10000.0
/**
 * WKID of WGS84, the spatial reference that incoming latitude and longitude values are in.
 */
const val spatialReference4326 = 4326

class EsriMapFragment : BaseFragment() {
    private var _binding: FragmentEsriMapBinding? = null
    private val binding get() = _binding!!

    /**
     * Zone of the last centre point sent to reverseGeocodePOI; the Onwani callbacks and the
     * feature query's error path build places with it.
     */
    private var taxiZone: Place.TaxiZone = Place.TaxiZone.NORMAL
    /**
     * Latest nearby-taxi request; its cancelled flag is checked before an answer is drawn, and
     * clearNearbyTaxi cancels it.
     */
    private var nearbyCall: Call<SymeVanResponse>? = null
    /**
     * Repeating timer that re-requests nearby taxis; each loadNearbyTaxis call cancels the
     * previous one and makes a new one.
     */
    private var nearbyTimer: Timer? = null

    private var mapView: MapView? = null
    /**
     * The overlays are created once per fragment and reused: methods clear their graphics and add
     * them to or remove them from the map view instead of making new ones.
     */
    private val nearbyGraphicsOverlay = GraphicsOverlay()
    private val trackingTaxiGraphicOverlay = GraphicsOverlay()
    private val favouritesGraphicsOverlay = GraphicsOverlay()
    private val airportGraphic = GraphicsOverlay()
    private val passengerGraphic = GraphicsOverlay()
    /**
     * Pending feature query of the current reverse geocode, kept so cancelReverseGeoCode can stop
     * it.
     */
    private var reverseGeocodeListenableFuture: ListenableFuture<FeatureQueryResult>? = null
    private var networkCallOnwani: Call<OnwaniResponse>? = null
    private var onMapMoveListener: OnMapMoveListener? = null
    /**
     * Last device position in WGS84, set by zoomToCurrentLocation.
     */
    var currentLocation: Point? = null
    /**
     * Route task of the latest calculateRoute call; replaced on each call and also cancelled by
     * cancelReverseGeoCode.
     */
    private var routeTask: RouteTask? = null
    private val franchiseGraphicsOverlay = GraphicsOverlay()
    /**
     * Text views inside the callout content, bound once in setUpCallout and filled by showCallOut.
     */
    private lateinit var titleTV: TextView
    private lateinit var addressTV: TextView
    private lateinit var emailTV: TextView
    private lateinit var websiteTV: TextView
    private lateinit var faxTV: TextView
    private lateinit var phoneTV: TextView

    /**
     * Null until initViews has run.
     */
    val esriMap: MapView?
        get() = mapView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEsriMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        mapView = binding.esriMap
        // The basemap URL comes from the config for the current language; both config values are
        // asserted non-null.
        setBaseMap(if (LocaleManager.isArabic(requireContext())) ConfigManager.getInstance().config.defaultMapAr!! else ConfigManager.getInstance().config.defaultMapEn!!, false)
        setUpCallout()
    }

    private fun setUpCallout() {
        val inflater = LayoutInflater.from(context)
        // The callout content is inflated without a parent and reused for every franchise callout.
        val calloutContent = inflater.inflate(R.layout.layout_callout, null)
        titleTV = calloutContent.findViewById(R.id.calloutName_text)
        addressTV = calloutContent.findViewById(R.id.calloutAddress_text)
        emailTV = calloutContent.findViewById(R.id.calloutEmail_text)
        websiteTV = calloutContent.findViewById(R.id.calloutWebsite_text)
        faxTV = calloutContent.findViewById(R.id.calloutFax_text)
        phoneTV = calloutContent.findViewById(R.id.calloutPhone_text)

        // get the Callout
        val callout = mapView?.callout

        // set content
        callout?.content = calloutContent
        // Showing the callout also recentres the map on it.
        mapView?.callout?.showOptions?.setRecenterMap(true)
        mapView?.callout?.style?.borderColor = ContextCompat.getColor(requireContext(), R.color.dark_grey)
        mapView?.callout?.style?.backgroundColor = ContextCompat.getColor(requireContext(), R.color.dark_grey)
    }
    /**
     * Replaces the basemap with a tiled layer from mapUrl, or with OpenStreetMap when mapUrl is
     * null. A failed load or an exception during setup calls this again with null, so a broken URL
     * falls back to OpenStreetMap.
     */
    fun setBaseMap(mapUrl: String?, withCenter: Boolean) {
        // Centre and scale are captured before the map is replaced, so withCenter can restore the
        // old view on the new map.
        val center = mapView?.visibleArea?.extent?.center
        val zoomLevel = mapView?.mapScale
        try {
            val arcGISMap = if (mapUrl == null) ArcGISMap(Basemap.createOpenStreetMap()) else ArcGISMap(Basemap(ArcGISTiledLayer(mapUrl)))
            arcGISMap.addLoadStatusChangedListener { loadStatusChangedEvent ->
                LogUtils.log("map load status", loadStatusChangedEvent?.newLoadStatus?.name.toString())
                // Statuses are compared by name; FAILED_TO_LOAD and NOT_LOADED both switch to the
                // OpenStreetMap basemap.
                when (loadStatusChangedEvent?.newLoadStatus?.name) {
                    LoadStatus.FAILED_TO_LOAD.name,
                    LoadStatus.NOT_LOADED.name -> {
                        setBaseMap(null, false)
                    }
                    LoadStatus.LOADED.name -> {
                        LogUtils.log("map loaded")
                    }
                    else -> {
                        LogUtils.log("loading")
                    }
                }
            }
            mapView?.map = arcGISMap
            if (withCenter) {
                // The restore has zero duration and happens only when a scale was available.
                zoomLevel?.let { mapView?.setViewpointAsync(Viewpoint(center, it), 0f, AnimationCurve.LINEAR) }
            }
        } catch (e: Exception) {
            setBaseMap(null, false)
            ErrorUtils.catchException(e)
            e.printStackTrace()
        }
    }

    /**
     * Stores the visible centre and scale so zoomToSavedCenter can restore them later; each one is
     * saved only if the map view provides it.
     */
    fun saveMapCenterZoomLevel() {
        //Get the center point and zoom level of the current map view and save them.
        val focusPoint = mapView?.visibleArea?.extent?.center
        val scale = mapView?.mapScale
        focusPoint?.let { SharedPreferenceManager.getInstance().saveCenter(it) }
        scale?.let { SharedPreferenceManager.getInstance().saveZoomLevel(it) }
    }

    fun zoomToSavedCenter() {
        //Get the saved center and zoom values from the shared preferences and set
        //the viewpoint of the map view accordingly.
        if (SharedPreferenceManager.getInstance().getCenterPoint() != null) {
            val point = SharedPreferenceManager.getInstance().getCenterPoint()
            val scale = SharedPreferenceManager.getInstance().getZoomLevel()
            // Without a saved scale the map stays where it is, even when a centre was saved.
            scale?.let { mapView?.setViewpointCenterAsync(point, it) }
        }
    }

    /**
     * Starts the location display if needed and zooms once a position is known. If the display is
     * already running, its current map location is used at once. Otherwise a status listener does
     * the zoom; that listener is not removed, so every later status change that carries a location
     * zooms again.
     */
    fun zoomToCurrentLocation() {
        //Zoom to the current location
        val locationDisplay = mapView?.locationDisplay
        locationDisplay?.autoPanMode = LocationDisplay.AutoPanMode.RECENTER
        if (locationDisplay != null) {
            if (!locationDisplay.isStarted) {
                locationDisplay.addDataSourceStatusChangedListener { dataSourceStatusChangedEvent ->
                    if (dataSourceStatusChangedEvent.error == null && dataSourceStatusChangedEvent.source.mapLocation != null) {
                        // The position is projected to WGS84 before it is stored in
                        // currentLocation.
                        currentLocation = GeometryEngine.project(dataSourceStatusChangedEvent.source.mapLocation, SpatialReference.create(spatialReference4326)) as Point
                        zoomToUAEorLocation(currentLocation)
                    }
                }
                locationDisplay.startAsync()
            } else {
                currentLocation = GeometryEngine.project(locationDisplay.mapLocation, SpatialReference.create(spatialReference4326)) as Point
                zoomToUAEorLocation(currentLocation)
            }
        }
    }

    /**
     * Centres on the location at SCALE when it lies within the UAE, otherwise frames the Abu Dhabi
     * geometry; a null location throws.
     */
    private fun zoomToUAEorLocation(currentLocation: Point?) {
        // isWithinUAE takes latitude first, so y is passed before x.
        if (MapUtils.isWithinUAE(currentLocation!!.y, currentLocation.x)) {
            mapView?.setViewpointCenterAsync(currentLocation, SCALE)
        } else {
            val geometry = MapUtils.getAbuDhabiGeometry()
            if (geometry != null) {
                zoomToGeometry(geometry)
            }
        }
    }

    fun zoomToGeometry(envelope: Geometry) {
        if (!isAdded) {
            return
        }
        // The margin_m6 dimension, in pixels, is the padding around the geometry.
        mapView?.setViewpointGeometryAsync(envelope, resources.getDimensionPixelSize(R.dimen.margin_m6).toDouble())
    }

    fun zoomTo(lon: Double, lat: Double) {
        if (!isAdded) {
            return
        }
        // lon becomes x and lat becomes y, the order projectFrom4326 expects.
        mapView?.setViewpointCenterAsync(projectFrom4326(lon, lat), SCALE)
    }

    fun zoomToPlace(place: Place) {
        if (!isAdded) {
            return
        }
        // Place.latitude is passed as x and Place.longitude as y, matching how loadSelectedPlace
        // fills them from the centre point's x and y.
        mapView?.setViewpointCenterAsync(projectFrom4326(place.latitude, place.longitude), SCALE)
    }

    private fun zoomTo(location: Point) {
        if (!isAdded) {
            return
        }
        // Keeps the current scale, unlike the public zoomTo, which applies SCALE.
        mapView?.setViewpointCenterAsync(location)
    }

    fun reCenterPlace(place: Place) {
        if (!isAdded) {
            return
        }
        // Recentres without changing the scale.
        mapView?.setViewpointCenterAsync(projectFrom4326(place.latitude, place.longitude))
    }

    /**
     * Turns a map centre into a Place; the result goes to onMapMoveListener.onMapMove rather than
     * being returned.
     */
    fun reverseGeocode(placeType: PlaceType, centerPoint: Point, placeName: String?, favourite: Boolean?) {
        reverseGeocodePOI(placeType, centerPoint, placeName, favourite)
    }

    /**
     * Queries the configured feature service for features contained in the extent of a 200 m
     * geodetic buffer around centerPoint. The nearest resulting place goes to loadSelectedPlace.
     * With no features it falls back to the Onwani reverse geocode. Any exception while reading
     * the result reports an unknown place at the centre.
     */
    private fun reverseGeocodePOI(placeType: PlaceType, centerPoint: Point, placeName: String?, favourite: Boolean?) {
        var place: Place? = null
        val queryParameters = QueryUtils.getQueryParams(null)
        // The buffer radius is 200 metres; the query uses the buffer's rectangular extent, not the
        // circle itself.
        val buffered = GeometryEngine.bufferGeodetic(centerPoint, 200.0, LinearUnit(LinearUnitId.METERS), Double.NaN, GeodeticCurveType.SHAPE_PRESERVING)
        queryParameters.geometry = buffered.extent
        queryParameters.spatialRelationship = QueryParameters.SpatialRelationship.CONTAINS
        // instantiate a new feature table and set its credential
        val featureTable = ServiceFeatureTable(ConfigManager.getInstance().config.queryUrlNew)

        featureTable.credential = QueryUtils.credentials
        featureTable.setUseAdvancedSymbology(false)
        EventTrackingUtils.logReverseGeocode()
        // Kept in the field so the Onwani and error paths reuse the zone of the centre.
        taxiZone = MapUtils.getTaxiZone(centerPoint)
        reverseGeocodeListenableFuture = featureTable.queryFeaturesAsync(queryParameters, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL)
        reverseGeocodeListenableFuture?.addDoneListener {
            // A cancelled query, for example one stopped by cancelReverseGeoCode, produces no
            // result at all.
            if (!reverseGeocodeListenableFuture?.isCancelled!! && reverseGeocodeListenableFuture?.isDone!!) {
                try {
                    val result = reverseGeocodeListenableFuture?.get()
                    val iterator = result?.iterator()
                    val list = ArrayList<Place>()
                    iterator?.let {
                        while (iterator!!.hasNext()) {
                            val feature = iterator.next()
                            // Each feature gets the zone of its own geometry; this local shadows
                            // the field.
                            val taxiZone = MapUtils.getTaxiZone(feature.geometry)
                            list.add(MapUtils.getPlaceFromFeature(feature, placeType, taxiZone, featureTable.spatialReference.wkid))
                        }
                    }
                    if (list.isNotEmpty()) {
                        // Places are sorted by distance from centerPoint and the first, the
                        // closest, is taken.
                        place = MapUtils.sortPlacesViaDistance(list, centerPoint)[0]
                    }
                    if (place == null) {
                        // No feature inside the buffer: ask the Onwani service instead.
                        reverseGeoCodeOnwani(placeType, centerPoint, placeName, favourite)
                    } else {
                        loadSelectedPlace(place!!, centerPoint, placeName, favourite, placeType)
                    }
                } catch (e: Exception) {
                    // Any failure while reading the result still gives the listener an answer: an
                    // unknown place at the centre.
                    place = MapUtils.getUnknownPlace(centerPoint, placeType, taxiZone)
                    loadSelectedPlace(place!!, centerPoint, placeName, favourite, placeType)
                    ErrorUtils.catchException(e)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Asks the Onwani service for an address at the centre, passing y before x.
     */
    private fun reverseGeoCodeOnwani(placeType: PlaceType, centerPoint: Point, placeName: String?, favourite: Boolean?) {
        // call for Onwani API
        cancelReverseGeoCode()
        // Pending reverse geocode work and any route task load are cancelled first; the new call
        // is then kept so a later cancel can reach it.
        networkCallOnwani = NetworkManager.getInstance().reverseGeocodeOnwani(centerPoint.y, centerPoint.x, object : NetworkCallback<OnwaniResponse>() {
            override fun success(response: OnwaniResponse?) {
                super.success(response)
                if (!isAdded) {
                    return
                }
                val place: Place? = if (response != null) {
                    // A null favourite throws here. The Onwani path requires a non-null value even
                    // though the parameter is nullable. An answer without a location is the
                    // unknown place at the centre.
                    MapUtils.getPlace(response, placeType, taxiZone, favourite!!)
                        ?: MapUtils.getUnknownPlace(centerPoint, placeType, taxiZone)
                } else {
                    MapUtils.getUnknownPlace(centerPoint, placeType, taxiZone)
                }
                if (place != null) {
                    // On this path the place's own name replaces the caller's placeName.
                    loadSelectedPlace(place, centerPoint, place.name.toString(), favourite, placeType)
                }
            }

            override fun failure(errorMessage: String?, networkError: Boolean) {
                super.failure(errorMessage, networkError)
                if (!isAdded) {
                    return
                }
                // A failure that is not a cancel reports the unknown place at the centre, as the
                // feature query's own error path does.
                if (!networkCallOnwani?.isCanceled!!) {
                    loadSelectedPlace(MapUtils.getUnknownPlace(centerPoint, placeType, taxiZone), centerPoint, placeName, favourite, placeType)
                }
            }
        })
    }

    /**
     * Copies the centre's x into latitude and y into longitude, applies the caller's name if one
     * is given, and falls back when that x is exactly zero. The fallback is the saved map centre,
     * or failing that the centre of the Abu Dhabi geometry. The place is then handed to
     * onMapMoveListener.onMapMove with its placeType.
     */
    fun loadSelectedPlace(selectedPlace: Place, centerPoint: Point, placeName: String?, favourite: Boolean?, placeType: PlaceType) {
        selectedPlace.latitude = centerPoint.x
        selectedPlace.longitude = centerPoint.y
        if (placeName != null) {
            selectedPlace.name = placeName
        }
        //fall back to the last known center
        if (selectedPlace.latitude == 00.0) {
            // The test checks only the copied x: a centre with x = 0.0 and y = 24.4 gives latitude
            // 0.0 and takes the fallback even though y is set.
            val lastPoint = SharedPreferenceManager.getInstance().getCenterPoint()
            if (lastPoint != null) {
                selectedPlace.latitude = (lastPoint.x)
                selectedPlace.longitude = (lastPoint.y)
            } else {
                selectedPlace.latitude = (MapUtils.getAbuDhabiGeometry()?.extent?.center?.x)
                selectedPlace.longitude = (MapUtils.getAbuDhabiGeometry()?.extent?.center?.y)
            }
        }

        // favourite may be null and is stored as given.
        selectedPlace.favourite = favourite
        onMapMoveListener?.onMapMove(selectedPlace, placeType)
    }

    /**
     * Stops the Onwani call, the feature query and the route task load; a step whose call or task
     * was never started does nothing.
     */
    fun cancelReverseGeoCode() {
        networkCallOnwani?.cancel()
        reverseGeocodeListenableFuture?.cancel(true)
        routeTask?.cancelLoad()
    }

    /**
     * Returns the nearest favourite lying closer than the configured buffer distance to
     * centerPoint, or null. Favourites are sorted by distance first, so the first match is the
     * closest one. A favourite without lat or lon throws.
     */
    fun checkIfCenterPointIsFavourite(centerPoint: Point, placeType: PlaceType): Place? {
        //sort the favourites by distance from the center point
        val favourites = MapUtils.sortFavsViaDistance(FavouriteManager.getInstance().getFavourites(), centerPoint)
        // check all favourites' locations and check if the center location is within the configured buffer distance of any favourite
        for (favourite in favourites) {
            // Favourite points are built as (lon, lat) in WGS84, and centerPoint's x and y are
            // wrapped in WGS84 without projection.
            val location = Point((favourite.lon)!!, (favourite.lat)!!, SpatialReference.create(spatialReference4326))
            val distance = GeometryEngine.distanceGeodetic(Point(centerPoint.x, centerPoint.y, SpatialReference.create(spatialReference4326)), location, LinearUnit(LinearUnitId.METERS), AngularUnit(AngularUnitId.RADIANS), GeodeticCurveType.GEODESIC).distance
            // The comparison is strict: a favourite exactly at the buffer distance does not match.
            if (distance < ConfigManager.getInstance().config.bufferDistanceNearCurrentLocationInMeters!!) {
                return MapUtils.getPlaceFromFavourite(favourite, placeType)
            }
        }
        return null
    }

    /**
     * True when the pickup place lies closer than the configured buffer distance to the device's
     * current map location, or when there is no location yet.
     */
    fun checkDistanceBetweenSourceAndCurrentLocation(place: Place): Boolean {
        //get the  source location where user wants to get the taxi
        val sourceLocation = GeometryEngine.project(Point(place.latitude!!, place.longitude!!), SpatialReference.create(spatialReference4326)) as Point
        // No fix yet: nothing to compare with, so the booking goes ahead as with location services off.
        val currentLocation = GeometryEngine.project(mapView?.locationDisplay?.mapLocation ?: return true, SpatialReference.create(spatialReference4326)) as Point
        // Geodesic distance in metres, compared with the same buffer distance used for favourites.
        val distance = GeometryEngine.distanceGeodetic(sourceLocation, currentLocation, LinearUnit(LinearUnitId.METERS), AngularUnit(AngularUnitId.RADIANS), GeodeticCurveType.GEODESIC).distance
        return distance < ConfigManager.getInstance().config.bufferDistanceNearCurrentLocationInMeters!!
    }

    fun setOnMapMoveListener(onMapMoveListener: OnMapMoveListener?) {
        this.onMapMoveListener = onMapMoveListener
    }

    /**
     * Solves a route from sourcePlace to destinationPlace and reports either the first route or
     * onRouteNotFound to onMapMoveListener. The work happens in the route task's done-loading
     * listener, which waits on the parameter and solve futures with get, so that listener blocks
     * until the solve finishes.
     */
    fun calculateRoute(sourcePlace: Place, destinationPlace: Place) {
        try {
            // cancel any ongoing tasks
            routeTask?.cancelLoad()
            // start route task with the url
            val sourcePoint = Point(sourcePlace.latitude!!, sourcePlace.longitude!!)
            val destinationPoint = Point(destinationPlace.latitude!!, destinationPlace.longitude!!)
            // A new task is made on every call, replacing the one that cancelReverseGeoCode
            // cancels.
            routeTask = RouteTask(ContextManager.getInstance().getContext(), ConfigManager.getInstance().config.routeUrl)
            routeTask?.credential = QueryUtils.credentials
            // load the RouteTask
            routeTask?.loadAsync()
            routeTask?.addDoneLoadingListener(Runnable {
                // Parameters are built only for a loaded task without a load error.
                if (routeTask?.getLoadError() == null && routeTask?.getLoadStatus() == LoadStatus.LOADED) {
                    val routeParametersFuture = routeTask?.createDefaultParametersAsync()
                    //On complete of creating the default set of Parameter
                    val routeParameters = routeParametersFuture?.get()
                    // set return stops and return directions to true
                    routeParameters?.setReturnStops(true)
                    routeParameters?.setReturnDirections(true)
                    // add the stops
                    routeParameters?.setStops(listOf(Stop(sourcePoint), Stop(destinationPoint)))
                    try {
                        val routeResultFuture = routeTask?.solveRouteAsync(routeParameters)
                        //On complete of solving the route
                        val routeResults = routeResultFuture?.get()
                        // A missing result is turned into an exception so the catch below reports
                        // onRouteNotFound.
                        val routes = routeResults?.routes ?: throw NullPointerException()
                        if (routes.isNotEmpty()) {
                            // Only the first route is passed on.
                            onMapMoveListener?.onRouteCalculated(routes[0])
                        } else {
                            onMapMoveListener?.onRouteNotFound()
                        }
                    } catch (e: Exception) {
                        onMapMoveListener?.onRouteNotFound()
                        ErrorUtils.catchException(e)
                        e.printStackTrace()
                    }
                }
                // A failed load reports onRouteNotFound without attempting a solve.
                if (routeTask?.loadStatus == LoadStatus.FAILED_TO_LOAD) {
                    onMapMoveListener?.onRouteNotFound()
                }
            })
        } catch (e: Exception) {
            onMapMoveListener?.onRouteNotFound()
            ErrorUtils.catchException(e)
            e.printStackTrace()
        }
    }

    /**
     * Draws a vector drawable as a picture marker at (lat, lon) on the given overlay. The marker
     * symbol is created asynchronously, so the graphic appears only after the future completes;
     * this method does not add the overlay to the map.
     */
    private fun addPlace(lat: Double?, lon: Double?, pinDrawable: Int, graphicsOverlay: GraphicsOverlay, width: Int, height: Int) {
        if (!isAdded) {
            return
        }
        // projectFrom4326 takes x first, so the lon argument becomes x.
        val point = projectFrom4326(lon, lat)
        val drawable = context?.let { ContextCompat.getDrawable(it, pinDrawable) }
        // Throws if the fragment has no context or the drawable cannot be resolved.
        val bitmap = ImageUtils.getBitmapFromVector(drawable!!, width, height)
        val future = PictureMarkerSymbol.createAsync(BitmapDrawable(resources, bitmap))
        future.addDoneListener {
            try {
                if (future.isDone) {
                    val pointSymbol = future.get()
                    val graphic = Graphic(point, pointSymbol)
                    graphicsOverlay.graphics.add(graphic)
                }
            } catch (e: Exception) {
                ErrorUtils.catchException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike projectFrom4326 below, this one projects into WGS84 (wkid 4326).
     */
    fun projectSpatialReferenceTO4326(geometry: Geometry): Geometry {
        return GeometryEngine.project(geometry, SpatialReference.create(spatialReference4326))
    }

    /**
     * Projects out of WGS84 into the map's spatial reference. The first
     * argument becomes x, which is why callers pass (lon, lat). If the map has no spatial
     * reference yet, the WGS84 point is returned unprojected.
     */
    private fun projectFrom4326(x: Double?, y: Double?): Point {
        return if (mapView?.spatialReference != null) {
            GeometryEngine.project(Point(x!!, y!!, SpatialReference.create(spatialReference4326)),
                    mapView?.spatialReference) as Point
        } else {
            Point(x!!, y!!, SpatialReference.create(spatialReference4326))
        }
    }

    /**
     * Shows the tracked taxi. The first call creates a marker rotated to orientation and adds the
     * overlay to the map; later calls animate the existing marker to the new position. Nearby
     * taxis are cleared first.
     */
    fun addTrackedTaxiLocation(lat: Double?, lon: Double?, orientation: Float?, taxiType: TaxiType?) {
        if (!isAdded) {
            return
        }
        clearNearbyTaxi()
        val graphics = trackingTaxiGraphicOverlay.graphics
        val position = projectFrom4326(lon, lat)
        var markerSymbol: PictureMarkerSymbol? = null
        // Only graphics[0] is moved, so this overlay holds a single taxi.
        if (graphics.isNotEmpty()) {
            val graphic = graphics[0]
            animate(graphic, position)
        } else {
            if (taxiType != null) {
                // Without a taxi type the graphic is created with a null symbol.
                markerSymbol = MapUtils.getAnimatingTaxi(taxiType)
            }
            if (orientation != null && markerSymbol != null) {
                markerSymbol.angle = orientation
            }
            val graphic = Graphic(position, markerSymbol)
            trackingTaxiGraphicOverlay.graphics.add(graphic)
            mapView?.graphicsOverlays?.add(trackingTaxiGraphicOverlay)
        }
    }

    /**
     * Takes the passenger, tracked-taxi, franchise and nearby overlays off the map and hides the
     * callout. Their graphics are kept, and the favourites, airport and boundary overlays stay on
     * the map.
     */
    fun clearMap() {
        if (!isAdded) {
            return
        }
        mapView?.graphicsOverlays?.remove(passengerGraphic)
        mapView?.graphicsOverlays?.remove(trackingTaxiGraphicOverlay)
        mapView?.graphicsOverlays?.remove(franchiseGraphicsOverlay)
        mapView?.graphicsOverlays?.remove(nearbyGraphicsOverlay)
        hideCallout()
    }

    /**
     * Redraws franchise offices as labelled text graphics that carry the attributes showCallOut
     * reads. After the last office is added, the view fits their extent.
     */
    fun addFranchises(officeLocationsByType: ArrayList<OfficeLocation>) {
        if (!isAdded) {
            return
        }
        if (mapView?.graphicsOverlays?.contains(franchiseGraphicsOverlay)!!) {
            mapView?.graphicsOverlays?.remove(franchiseGraphicsOverlay)
        }
        franchiseGraphicsOverlay.graphics.clear()
        officeLocationsByType.forEach { it ->
            val attributes: MutableMap<String, Any> = HashMap()
            // Every office field is asserted non-null; one missing value throws and ends the loop.
            attributes["Name"] = it.companyName!!
            attributes["Address"] = it.address!!
            attributes["Email"] = it.customerServiceMail!!
            attributes["Phone"] = (it.phoneno)!!
            attributes["Website"] = (it.website)!!
            attributes["Fax"] = (it.faxno)!!

            val color = Color.BLACK
            val size = 14f

            val symbol = TextSymbol(size, it.companyName, color, TextSymbol.HorizontalAlignment.CENTER, TextSymbol.VerticalAlignment.MIDDLE)
            symbol.backgroundColor = (ContextCompat.getColor(requireContext(), R.color.callout_green))

            val compositeSymbol = CompositeSymbol(mutableListOf(symbol))
            // Offices are placed as WGS84 points, with lon as x, without projection to the map's
            // reference.
            val graphic = Graphic(Point((it.lon)!!.toDouble(), (it.lat)!!.toDouble(), SpatialReference.create(spatialReference4326)), attributes, compositeSymbol)
            franchiseGraphicsOverlay.graphics.add(graphic)

            // After the last office is added, the view fits the overlay's extent with margin_m8
            // padding.
            if (officeLocationsByType.indexOf(it) == officeLocationsByType.size - 1 && franchiseGraphicsOverlay.extent != null) {
                mapView?.setViewpointGeometryAsync(franchiseGraphicsOverlay.extent, resources.getDimensionPixelSize(R.dimen.margin_m8).toDouble())
            }
        }
        mapView?.graphicsOverlays?.add(franchiseGraphicsOverlay)
    }

    /**
     * Identifies the graphic under a tap, starting with the overlay at index position and moving
     * to each following overlay until one gets a hit. A hit on the franchise overlay shows its
     * callout. A hit elsewhere passes the screen point to onSelectedFavourite and recentres on the
     * graphic. No hit in any overlay hides the callout.
     */
    fun identifyAndShowCallOut(event: MotionEvent?, position: Int) {
        try {
            if (mapView?.graphicsOverlays == null || mapView?.graphicsOverlays!!.isEmpty() || event == null) {
                return
            }
            val overlay = mapView?.graphicsOverlays!![position]
            val screenPoint = android.graphics.Point(event.x.toInt(),
                    event.y.toInt())
            // create a selection tolerance
            val tolerance = 12

            // Asks for at most one graphic and no popups.
            val identifyFuture = mapView?.identifyGraphicsOverlayAsync(
                    overlay, screenPoint, tolerance.toDouble(), false, 1)

            identifyFuture?.addDoneListener {
                try {
                    if (identifyFuture.isDone) {
                        // call get on the future to get the result
                        val identifyResults = identifyFuture.get()
                        val graphics = identifyResults?.graphics
                        if (graphics!!.size > 0) {
                            val findGraphic = graphics[0]
                            if (overlay == franchiseGraphicsOverlay) {
                                showCallOut(findGraphic)
                            } else {
                                onMapMoveListener?.onSelectedFavourite(screenPoint)
                                val geometry = findGraphic.geometry
                                if (geometry is Point) {
                                    zoomTo(geometry)
                                }
                            }
                        } else {
                            // Recursion moves on to the next overlay; after the last overlay the
                            // callout is hidden.
                            if (position < mapView?.graphicsOverlays!!.size - 1) {
                                identifyAndShowCallOut(event, position + 1)
                            } else {
                                hideCallout()
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorUtils.catchException(e)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ErrorUtils.catchException(e)
        }
    }

    /**
     * Fills the callout from the graphic's attributes and shows it at the graphic's point. A
     * missing name, address, email or website shows as the text "null", while a missing phone or
     * fax falls back to empty.
     */
    private fun showCallOut(graphic: Graphic?) {
        if (!isAdded) {
            return
        }

        val attr: Map<String, Any?>? = graphic?.attributes

        titleTV.text = "${attr?.get("Name")}"
        addressTV.text = "${attr?.get("Address")}"
        emailTV.text = "${attr?.get("Email")}"

        // Phone format: trim, turn dashes into spaces, and turn a leading 00971 into +971; for
        // example "00971-2-1234567" becomes "+971 2 1234567".
        phoneTV.text = ((attr?.get("Phone") ?: "").toString()).trim { it <= ' ' }.replace("-"," ").replaceFirst("^(00971)".toRegex(),"+971")
        websiteTV.text = "${attr?.get("Website")}"
        faxTV.text = ((attr?.get("Fax") ?: "").toString()).trim { it <= ' ' }.replace("-"," ").replaceFirst("^(00971)".toRegex(),"+971")
        // A graphic whose geometry is not a point makes this cast throw.
        mapView?.callout?.location = (graphic?.geometry) as Point?
        mapView?.callout?.show()

        val layoutParams = mapView?.callout?.content?.layoutParams
        // The width is set after show, on the content's existing layout params.
        layoutParams?.width = (resources.getDimensionPixelSize(R.dimen.callout_size))
    }

    fun hideCallout() {
        //Hide the callout if shown
        if (mapView?.callout?.isShowing!!) {
            mapView?.callout?.dismiss()
        }
    }

    /**
     * Rebuilds the favourites overlay: it clears the overlay, takes it off the map, adds one
     * marker per favourite and adds the overlay back. Names equal to the home or work strings,
     * ignoring case and surrounding spaces, get their own icons; all other names get a star.
     */
    fun addFavouritesOnMap() {
        if (!isAdded) {
            return
        }
        removeFavourites()
        if (mapView?.graphicsOverlays?.contains(favouritesGraphicsOverlay)!!) {
            mapView?.graphicsOverlays?.remove(favouritesGraphicsOverlay)
        }
        if (FavouriteManager.getInstance().loadAllFavourites().isNotEmpty()) {
            for (place in FavouriteManager.getInstance().loadAllFavourites()) {
                val drawable = when {
                    place.name?.trim().equals(context?.getString(R.string.home_txt), ignoreCase = true) -> R.drawable.ic_home
                    place.name?.trim().equals(context?.getString(R.string.work_txt), ignoreCase = true) -> R.drawable.ic_work
                    else -> R.drawable.ic_star_checked
                }
                // addPlace creates markers asynchronously, so they appear after the overlay is
                // already on the map.
                addPlace(place.lat, place.lon, drawable, favouritesGraphicsOverlay, resources.getDimensionPixelSize(R.dimen.ex_small_icon_size), resources.getDimensionPixelSize(R.dimen.ex_small_icon_size))
            }
        }
        mapView?.graphicsOverlays?.add(favouritesGraphicsOverlay)
    }

    fun removeFavourites() {
        if (!isAdded) {
            return
        }
        favouritesGraphicsOverlay.graphics.clear()
    }

    /**
     * Requests taxis near the given position for taxiType and updates the nearby layer with the
     * answer; a null taxiType throws. Failures are ignored, so the current markers stay.
     */
    fun drawNearByTaxisOnMap(latitude: Double, longitude: Double, taxiType: TaxiType?) {
        if (!isAdded) {
            return
        }
        // The request receives longitude before latitude.
        nearbyCall = NetworkManager.getInstance().callNearbyTaxis(longitude, latitude, taxiType?.code!!, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                if (!isAdded) {
                    return
                }
                try {
                    // An answer to a call cancelled by clearNearbyTaxi is dropped.
                    if (!nearbyCall?.isCanceled!!) {
                        symeVanResponse.data?.taxiList?.let { updateNearbyTaxiLayer(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorUtils.catchException(e)
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) {
                    return
                }
            }
        })
    }

    /**
     * Syncs the nearby overlay with taxiList by taxi number. Graphics whose number is no longer
     * listed are removed, matching graphics animate to their new position, and new numbers get a
     * rotated marker. For example, with markers A and B and a list of B and C, A is removed, B
     * moves and C is added.
     */
    private fun updateNearbyTaxiLayer(taxiList: List<TaxiList>) {
        if (!isAdded) {
            return
        }
        val graphics = nearbyGraphicsOverlay.graphics
        val list = taxiList.map { it.taxiNo }
        val deleteGraphics = graphics.filter {
            !list.contains(it.attributes["taxiNumber"])
        }
        // Removal happens first, so the later loops see only the remaining graphics.
        nearbyGraphicsOverlay.graphics.removeAll(deleteGraphics)
        for (taxi in taxiList) {
            for (graphic in graphics) {
                if (graphic.attributes["taxiNumber"]?.equals(taxi.taxiNo)!!) {
                    val pointN = projectFrom4326((taxi.lon)!!.toDouble(), (taxi.lat)!!.toDouble())
                    animate(graphic, pointN)
                    break
                }
            }
        }
        // Computed before any are added, so taxis already drawn are not added a second time.
        val newTaxis = taxiList.filter {
            val taxisNumbers = graphics.map { graphic -> graphic.attributes["taxiNumber"] }
            !taxisNumbers.contains(it.taxiNo)
        }
        for (taxi in newTaxis) {
            val markerSymbol = MapUtils.getAnimatingTaxi(MapUtils.getTaxiType(taxi.taxitype.toString()))
            markerSymbol.angle = taxi.orientation!!.toFloat()
            val pointN = projectFrom4326(taxi.lon?.toDouble(), taxi.lat?.toDouble())
            val attributes: MutableMap<String, Any> = HashMap()
            attributes.clear()
            attributes["taxiNumber"] = taxi.taxiNo.toString()
            val graphic = Graphic(pointN, attributes, markerSymbol)
            nearbyGraphicsOverlay.graphics.add(graphic)
        }
        // Reference scale 5000 with scaleSymbols makes the taxi markers grow and shrink with the
        // map scale.
        mapView?.map?.setReferenceScale(5000.0)
        nearbyGraphicsOverlay.scaleSymbols = true
        if (!mapView?.graphicsOverlays?.contains(nearbyGraphicsOverlay)!!) {
            mapView?.graphicsOverlays?.add(nearbyGraphicsOverlay)
        }
    }

    /**
     * Starts polling for nearby taxis. The previous timer is cancelled, and a new one calls
     * drawNearByTaxisOnMap at once and then every 5000 ms with the same position and type.
     */
    fun loadNearbyTaxis(latitude: Double, longitude: Double, taxiType: TaxiType?) {
        if (!isAdded) {
            return
        }
        cancelNearbyCall()
        nearbyTimer = Timer()
        nearbyTimer?.scheduleAtFixedRate(object : TimerTask() {
            // Runs on the timer's own thread, not the main thread.
            override fun run() {
                if (!isAdded) {
                    return
                }
                drawNearByTaxisOnMap(latitude, longitude, taxiType)
            }
        }, 0L, 5000L)
    }

    /**
     * Stops polling, cancels the in-flight request, clears the nearby markers and takes the
     * overlay off the map.
     */
    fun clearNearbyTaxi() {
        if (!isAdded) {
            return
        }
        cancelNearbyCall()
        nearbyCall?.cancel()
        nearbyGraphicsOverlay.graphics.clear()
        if (mapView?.graphicsOverlays?.contains(nearbyGraphicsOverlay)!!) {
            mapView?.graphicsOverlays?.remove(nearbyGraphicsOverlay)
        }
    }

    fun cancelNearbyCall() {
        if (!isAdded) {
            return
        }
        // A cancelled Timer cannot be scheduled again, which is why loadNearbyTaxis creates a new
        // one.
        nearbyTimer?.cancel()
    }

    /**
     * Draws the airport outline with a solid line; removeAirportGraphic first takes the overlay
     * off the map so it is not added twice.
     */
    fun addAirportGeometry() {
        if (!isAdded) {
            return
        }
        removeAirportGraphic()
        val lineSymbol = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, ContextCompat.getColor(requireContext(),R.color.colorPrimaryDark), resources.getDimensionPixelSize(R.dimen.corner).toFloat())
        airportGraphic.graphics.add(Graphic(MapUtils.getAirportGeometry(), lineSymbol))
        mapView?.graphicsOverlays?.add(airportGraphic)
    }

    fun addAbuDhabiBoundary() {
        if (!isAdded) {
            return
        }
        // Unlike the other layers, this overlay is created on every call and not kept in a field.
        val abuDhabiOverlay = GraphicsOverlay()
        val lineSymbol = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, ContextCompat.getColor(requireContext(),R.color.black), resources.getDimensionPixelSize(R.dimen.corner).toFloat())
        abuDhabiOverlay.graphics.add(Graphic(MapUtils.getAbuDhabiGeometry(), lineSymbol))
        mapView?.graphicsOverlays?.add(abuDhabiOverlay)
    }

    fun removeAirportGraphic() {
        if (!isAdded) {
            return
        }
        if (mapView?.graphicsOverlays?.contains(airportGraphic)!!) {
            mapView?.graphicsOverlays?.remove(airportGraphic)
        }
    }

    /**
     * Shows the passenger pin: nearby taxis are cleared, the passenger overlay is emptied and
     * added back, and the map is recentred on the position.
     */
    fun addPassenger(latitude: Double, longitude: Double) {
        if (!isAdded) {
            return
        }
        clearNearbyTaxi()
        removePassenger()
        passengerGraphic.graphics.clear()
        addPlace(longitude, latitude, R.drawable.ic_passenger, passengerGraphic, resources.getDimensionPixelSize(R.dimen.icon_size), resources.getDimensionPixelSize(R.dimen.large_icon_size))
        mapView?.graphicsOverlays?.add(passengerGraphic)
        // Both the pin above and this recentre end up with latitude as x.
        mapView?.setViewpointCenterAsync(projectFrom4326(latitude, longitude))
    }

    fun removePassenger() {
        if (!isAdded) {
            return
        }
        if (mapView?.graphicsOverlays?.contains(passengerGraphic)!!) {
            mapView?.graphicsOverlays?.remove(passengerGraphic)
        }
    }

    /**
     * Moves a graphic from its current point to position in 1400 steps on a 14 ms timer, about
     * 19.6 seconds, and rotates a picture marker to face the heading. While this runs the
     * graphic's "animating" attribute is true and further calls return at once, so positions
     * received in that time are dropped. A graphic whose geometry is not a point jumps straight to
     * position.
     */
    private fun animate(graphic: Graphic, position: Point) {
        if (!isAdded) {
            return
        }
        val attr = graphic.attributes
        val isAnimating = attr["animating"]
        val REFRESH_INTERVAL_TAXI = 14
        var NUM_OF_FRAMES = 1400
        var currentFrame: Int
        var dx: Double
        var dy: Double
        var startEnv: EnvelopeBuilder

        if (isAnimating == true) {
            return
        }

        if (graphic.geometry is Point) {
            val oldPoint = graphic.geometry as Point

            //Do not animate if new and old point are same
            if (position.y == oldPoint.y && position.x == oldPoint.x) {
                return
            }
            // Heading from the old point to the new one, in degrees clockwise from the y axis.
            val angle: Double = getAngle(position, oldPoint)

            if (graphic.symbol is PictureMarkerSymbol) {
                val currentSymbol = graphic.symbol as PictureMarkerSymbol
                @Suppress("SENSELESS_COMPARISON")
                currentSymbol.angle = angle.toFloat()
            }

            currentFrame = NUM_OF_FRAMES                                        //current frame
            // Per-frame steps: for example, a move of 140 map units in x gives dx = 0.1.
            dx = (position.x - oldPoint.x) / NUM_OF_FRAMES                      //change in x per frame
            dy = (position.y - oldPoint.y) / NUM_OF_FRAMES                      //change in y per frame
            // The symbol's size only sets the envelope's width and height; the envelope's centre
            // is what moves.
            val currentSymbol = graphic.symbol as PictureMarkerSymbol              //symbol of the current graphic
            val symbolwidth = currentSymbol.width.toDouble()                        //width of the car symbol
            val symbolheight = currentSymbol.height.toDouble()                    //height of the car symbol
            startEnv = EnvelopeBuilder(oldPoint, symbolwidth, symbolheight)     //Envelope builder in point form
            // Set before scheduling, so a call that arrives during the animation returns early.
            attr["animating"] = true
            val timer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    // move the graphic one frame towards the new position, snapping to it after the last frame
                    if (currentFrame <= 0) {
                        // The last tick snaps exactly to position, which absorbs rounding from the
                        // repeated offsets, and then clears the flag.
                        graphic.geometry = position
                        graphic.attributes["animating"] = false
                        cancel()
                        return
                    }
                    startEnv.offset(dx, dy)
                    graphic.geometry = startEnv.center
                    currentFrame--
                }
            }
            // Zero delay: the first frame runs at once on the timer thread.
            timer.scheduleAtFixedRate(task, 0, REFRESH_INTERVAL_TAXI.toLong())
        } else {
            graphic.geometry = position
        }
    }

    /**
     * Bearing of endPoint from startPoint in degrees, 0 along +y and increasing clockwise. For
     * example, dx = 1, dy = 0 gives 90, dx = 0, dy = -1 gives 180, and dx = -1, dy = 0 gives -90 +
     * 360 = 270.
     */
    private fun getAngle(endPoint: Point, startPoint: Point): Double {
        val PI2 = Math.PI * 2
        val RAD2DEG = 180 / Math.PI

        val dx = endPoint.x - startPoint.x
        val dy = endPoint.y - startPoint.y
        // The arguments are swapped from the usual atan2(y, x) so the angle is measured from the y
        // axis.
        var inRads = atan2(dx, dy)

        // bearing measured clockwise from the y axis, mapped to [0, 2π) before converting to degrees
        if (inRads < 0) inRads += PI2
        return inRads * RAD2DEG
    }

    /**
     * Frames both points, and does nothing if any coordinate is null. The envelope starts as a
     * 0.01 by 0.01 box around the first point, is unioned with the second, and is shown with 80
     * padding.
     */
    fun zoomToPoints(fromLatitude: Double?, fromLongitude: Double?, toLatitude: Double?, toLongitude: Double?) {
        if (!isAdded) {
            return
        }
        if (fromLatitude != null && fromLongitude != null && toLatitude != null && toLongitude != null) {
            val point1 = projectFrom4326(fromLongitude, fromLatitude)
            val point2 = projectFrom4326(toLongitude, toLatitude)

            val builder = EnvelopeBuilder(point1, 0.01, 0.01)
            builder.unionOf(point2)
            mapView?.setViewpointGeometryAsync(builder.extent, 80.0)
        }
    }
}
