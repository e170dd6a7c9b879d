/*
 * Builds Place objects from map features, OnwaniResponse records, hotels, favourites and office
 * records, and answers location questions about them: which taxi zone a point falls in, whether it
 * lies inside Abu Dhabi or the UAE, and how a list ranks by distance from a centre. Each check
 * builds a Point in spatialReference4326 and runs GeometryEngine.within against a polygon parsed
 * from an asset JSON file or a fixed envelope. The airport and Abu Dhabi polygons are cached in
 * private fields after the first parse, so only the first check reads the asset. It also picks a
 * TaxiType from config and builds the rotating marker for a moving taxi.
 */
package symevan.abudhabi.taxi.utils

import android.graphics.drawable.BitmapDrawable

import androidx.core.content.ContextCompat

import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.symbology.MarkerSymbol
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol

import symevan.abudhabi.taxi.BaseApplication
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.fragments.spatialReference4326
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.ContextManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.models.Favourite
import symevan.abudhabi.taxi.models.Hotel
import symevan.abudhabi.taxi.models.OfficeLocation
import symevan.abudhabi.taxi.models.OnwaniResponse
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.Place.PlaceType
import symevan.abudhabi.taxi.models.Place.TaxiZone
import symevan.abudhabi.taxi.models.TaxiType

/**
 * Asset file name read through DeviceUtils.getStringFromAssetsFile and parsed with
 * Geometry.fromJson.
 */
const val ABU_DHABI_GEOMETRY = "abu_dhabi_polygon.json"
const val AIRPORT_GEOMETRY = "airport_geometry.json"

object MapUtils {

    var currentLocation: Point? = null
    /**
     * Filled on the first isWithinAbuDhabi call and reused after that; getAbuDhabiGeometry itself
     * does not fill it.
     */
    private var abuDhabiGeometry: Geometry? = null
    private var airportGeometry: Geometry? = null

    /**
     * The feature's geometry must be a Point, or the cast throws; the point's y goes into the
     * fourth Place slot and x into the fifth.
     */
    fun getPlaceFromFeature(feature: Feature, placeType: PlaceType, taxiZone: TaxiZone, wkid: Int): Place {
        val attributes = feature.attributes
        val point = feature.geometry as Point

        // The Arabic name is used only when the app language is Arabic and Name_Ar is present and
        // non-null; otherwise Name_En is used, and the localized unknown text is the last resort.
        val name = when {
            LocaleManager.isArabic(ContextManager.getInstance().context) && attributes.containsKey("Name_Ar") && attributes["Name_Ar"] != null
            -> attributes.getValue("Name_Ar").toString()
            attributes.containsKey("Name_En") && attributes["Name_En"] != null
            -> attributes.getValue("Name_En").toString()
            else -> ContextManager.getInstance().context.getString(R.string.unknown_txt)
        }

        val streetNameEn = if (attributes.containsKey("Street_Nam")) attributes.getValue("Street_Nam")?.toString() else null
        val streetNameAr = if (attributes.containsKey("Street_N_1")) attributes.getValue("Street_N_1")?.toString() else null
        val localityEn = if (attributes.containsKey("Locality_E")) attributes.getValue("Locality_E")?.toString() else null
        val localityAr = if (attributes.containsKey("Locality_A")) attributes.getValue("Locality_A")?.toString() else null

        // An empty street starts the address as "", so the locality is appended to an empty
        // string; with no street and no locality the address stays "".
        var addressEn: String? = if (streetNameEn.isNullOrEmpty()) "" else streetNameEn
        if (!localityEn.isNullOrEmpty()) addressEn = QueryUtils.appendWithComma(addressEn, localityEn)

        var addressAr: String? = if (streetNameAr.isNullOrEmpty()) "" else streetNameAr
        if (!localityAr.isNullOrEmpty()) addressAr = QueryUtils.appendWithComma(addressAr, localityAr)

        // Address follows the app language
        val address = if (LocaleManager.isArabic(ContextManager.getInstance().context)) addressAr else addressEn

        // The same address string fills both the second and third Place arguments.
        return Place(name, address.toString(), address.toString(), point.y, point.x, placeType, taxiZone, false, wkid)
    }

    fun getPlace(onwani: OnwaniResponse, placeType: PlaceType, taxiZone: TaxiZone?, favourite: Boolean): Place? {
        val context = BaseApplication.applicationContext()
        // A missing or zero coordinate returns null, so a record with lat 0.0 and lng 54.4 gives
        // no Place.
        return if (onwani.lat != null && onwani.lng != null && onwani.lng != 0.0 && onwani.lat != 0.0) {
            val point = Point(onwani.lat!!, onwani.lng!!, SpatialReference.create(spatialReference4326))
            // The point is used only when no zone is passed in, to look one up in the airport
            // polygon.
            val mTaxiZone = taxiZone ?: getTaxiZone(point)
            Place(onwani.address.toString(), context.getString(R.string.onwani_txt), onwani.address.toString(), onwani.lat!!, onwani.lng!!, placeType, mTaxiZone, favourite, spatialReference4326)
        } else
            null
    }

    fun getPlace(hotelDetails: Hotel): Place {
        // Throws if lat, lon or name is null; the result is always a SOURCE place flagged true.
        val point = Point(hotelDetails.lat!!, hotelDetails.lon!!, SpatialReference.create(spatialReference4326))
        return Place(hotelDetails.name!!, hotelDetails.name!!, hotelDetails.name!!, hotelDetails.lat!!, hotelDetails.lon!!, PlaceType.SOURCE, getTaxiZone(point), true, spatialReference4326)
    }

    fun getPlaceFromFavourite(favPlace: Favourite, placeType: PlaceType): Place {
        val point = Point(favPlace.lat!!, favPlace.lon!!, SpatialReference.create(spatialReference4326))
        return Place(favPlace.name!!, favPlace.name!!, favPlace.name!!, favPlace.lat!!, favPlace.lon!!, placeType, getTaxiZone(point), true, spatialReference4326)
    }

    /**
     * Longitude is passed before latitude, in the order Favourite's constructor takes them; a null
     * name throws.
     */
    fun getFavouriteFromPlace(place: Place) = Favourite(place.name!!, place.longitude, place.latitude)

    fun getPlaceFromFranchise(officeLocation: OfficeLocation) =
            Place(officeLocation.companyName!!,
                    officeLocation.address!!,
                    officeLocation.address,
                    officeLocation.lat!!.toDouble(),
                    officeLocation.lon!!.toDouble(),
                    PlaceType.POI, TaxiZone.NORMAL, false, spatialReference4326)

    /**
     * Sorts the given list in place and returns that same list; each comparison rebuilds both
     * points in the place's own spatial reference and recomputes both distances.
     */
    fun sortPlacesViaDistance(nearbyPlaces: ArrayList<Place>, centerPoint: Geometry): ArrayList<Place> {
        nearbyPlaces.sortWith(Comparator { place1, place2 ->
            val point1 = Point(place1.latitude!!, place1.longitude!!, SpatialReference.create(place1.spatialReference!!))
            val point2 = Point(place2.latitude!!, place2.longitude!!, SpatialReference.create(place2.spatialReference!!))
            val distance1 = GeometryEngine.distanceBetween(point1, centerPoint)
            val distance2 = GeometryEngine.distanceBetween(point2, centerPoint)
            when {
                distance1 > distance2 -> 1
                distance1 < distance2 -> -1
                else -> 0
            }
        })
        return nearbyPlaces
    }

    /**
     * Same ordering as sortPlacesViaDistance, but every favourite is assumed to be in
     * spatialReference4326.
     */
    fun sortFavsViaDistance(favourites: ArrayList<Favourite>, centerPoint: Geometry): ArrayList<Favourite> {
        favourites.sortWith(Comparator { favourite1, favourite2 ->
            val point1 = Point(favourite1.lat!!, favourite1.lon!!, SpatialReference.create(spatialReference4326))
            val point2 = Point(favourite2.lat!!, favourite2.lon!!, SpatialReference.create(spatialReference4326))
            val distance1 = GeometryEngine.distanceBetween(point1, centerPoint)
            val distance2 = GeometryEngine.distanceBetween(point2, centerPoint)
            when {
                distance1 > distance2 -> 1
                distance1 < distance2 -> -1
                else -> 0
            }
        })
        return favourites
    }

    fun getTaxiZone(geometry: Geometry): TaxiZone {
        // Any geometry fully inside the airport polygon is AIRPORT; everything else, including
        // points on other land, is NORMAL.
        return if (GeometryEngine.within(geometry, getAirportGeometry()))
            TaxiZone.AIRPORT
        else
            TaxiZone.NORMAL
    }

    /**
     * Compares the string form of each configured code without regard to case, so "3" matches code
     * 3; no match or a null argument falls back to the first configured type.
     */
    fun getTaxiType(taxiType: String?): TaxiType {
        (ConfigManager.getInstance().config.taxiTypes!!)
                .forEach {
                    if (taxiType.equals(it.code.toString(), true)) return it
                }
        // Throws if the config has no taxi types.
        return ConfigManager.getInstance().config.taxiTypes!![0]
    }

    fun isWithinAbuDhabi(place: Place): Boolean = isWithinAbuDhabi(place.latitude!!, place.longitude!!)

    fun isWithinAbuDhabi(latitude: Double, longitude: Double): Boolean {
        if (abuDhabiGeometry == null) abuDhabiGeometry = getAbuDhabiGeometry()
        // x first, as callers pass it (a Place keeps x in latitude); the polygon asset is x = longitude.
        val currentGeometryPoint = Point(latitude, longitude, SpatialReference.create(spatialReference4326))
        return GeometryEngine.within(currentGeometryPoint, abuDhabiGeometry)
    }

    fun isWithinUAE(latitude: Double, longitude: Double): Boolean {
        val currentGeometryPoint = Point(latitude, longitude, SpatialReference.create(spatialReference4326))
        // The envelope is rebuilt on each call and is not cached like the polygons.
        return GeometryEngine.within(currentGeometryPoint, getUAEExtent())
    }

    /**
     * taxiZone must be non-null despite its type; the point is stored y first, then x, as in
     * getPlaceFromFeature.
     */
    fun getUnknownPlace(point: Point, placeType: PlaceType, taxiZone: TaxiZone?): Place {
        val context = ContextManager.getInstance().context
        return Place(context.getString(R.string.unknown_txt), context.getString(R.string.unknown_txt), context.getString(R.string.unknown_txt), point.y, point.x, placeType, taxiZone!!, false, spatialReference4326)
    }

    /**
     * Reads and parses the asset on every call.
     */
    fun getAbuDhabiGeometry(): Geometry = Geometry.fromJson(DeviceUtils.getStringFromAssetsFile(ABU_DHABI_GEOMETRY))

    fun getAirportGeometry(): Geometry? {
        // Parsed once, on first use, then returned from the field.
        if (airportGeometry == null) airportGeometry = Geometry.fromJson(DeviceUtils.getStringFromAssetsFile(AIRPORT_GEOMETRY))
        return airportGeometry
    }

    /**
     * Envelope takes xMin, yMin, xMax, yMax, so x spans 22.68 to 26.40 and y spans 50.74 to 56.56,
     * which matches points built with latitude as x.
     */
    private fun getUAEExtent(): Envelope = Envelope(22.682068, 50.737154, 26.398879, 56.559908, SpatialReference.create(spatialReference4326))

    fun getAnimatingTaxi(taxiType: TaxiType): PictureMarkerSymbol {

        // Codes 3, 10, 11 and 13 have their own icons; any other code uses the generic animating
        // taxi.
        val iconId = when (taxiType.code) {
            3 -> R.drawable.ic_toyota_silver
            10 -> R.drawable.ic_mercedes_silver
            11 -> R.drawable.ic_toyota_pink
            13 -> R.drawable.ic_mercedes_black
            else -> R.drawable.ic_animating_taxi
        }
        val context = BaseApplication.applicationContext()
        val taxiVector = ContextCompat.getDrawable(context, iconId)!!
        // The vector is rasterized at the two dimension resources and then wrapped as a
        // BitmapDrawable, which PictureMarkerSymbol accepts.
        val taxiBitmap = ImageUtils.getBitmapFromVector(taxiVector, context.resources.getDimensionPixelSize(R.dimen.ex_small_icon_size), context.resources.getDimensionPixelSize(R.dimen.extra_small_icon_size))
        val bitmapDrawable = BitmapDrawable(context.resources, taxiBitmap)

        return PictureMarkerSymbol(bitmapDrawable).apply {
            // Aligning the angle to the map keeps the taxi's heading fixed to map directions when
            // the map rotates.
            setAngleAlignment(MarkerSymbol.AngleAlignment.MAP)
            width = 15f
            height = 31.5f
        }
    }

}
