/*
 * Drives the map screen in Robolectric against the local Backend server that App.backend()
 * prepares before each test. It covers pickup lookup, booking now and later, cancelling, fares,
 * favourites, search, map styles, hotel orders and the guides. The top-level helpers advance the
 * main looper in app time (tick), place the simulated device (deviceAt) and read private fields by
 * reflection (field). Inside the class every test first sets map through signIn, next or a helper,
 * because b, dialog, alert and moveMapTo all read from it. Where a test puts the shared config or
 * Backend dispatch back, it does so in a finally block, so the restore runs even when an assertion
 * fails.
 */
package symevan.abudhabi.taxi.booking

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.activities.MapActivity
import symevan.abudhabi.taxi.screenTexts
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import symevan.abudhabi.taxi.databinding.ActivityMapBinding
import symevan.abudhabi.taxi.databinding.FragmentAddRemarkDialogBinding
import symevan.abudhabi.taxi.fragments.AddRemarkDialogFragment
import symevan.abudhabi.taxi.waitFor
import symevan.abudhabi.taxi.waitUntil
import android.content.Intent
import android.net.Uri
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import org.robolectric.Robolectric
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.next
import symevan.abudhabi.taxi.databinding.FragmentCancelBookingDialogBinding
import symevan.abudhabi.taxi.fragments.CancelBookingDialogFragment
import symevan.abudhabi.taxi.fragments.EsriMapFragment
import symevan.abudhabi.taxi.fragments.PaymentDetailsDialogFragment
import symevan.abudhabi.taxi.fragments.SharedTripFragment
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import com.esri.arcgisruntime.layers.ArcGISTiledLayer
import com.esri.arcgisruntime.layers.OpenStreetMapLayer
import symevan.abudhabi.taxi.databinding.FragmentAddFavouriteDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentMapModeBinding
import symevan.abudhabi.taxi.fragments.AddFavouriteDialogFragment
import symevan.abudhabi.taxi.fragments.MapModeFragment
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.databinding.FragmentSearchBinding
import symevan.abudhabi.taxi.fragments.SearchFragment
import android.app.AlertDialog
import java.util.Calendar
import symevan.abudhabi.taxi.databinding.FragmentRideLaterDialogBinding
import symevan.abudhabi.taxi.databinding.FragmentSelectDateDialogBinding
import symevan.abudhabi.taxi.fragments.RideLaterDialogFragment
import symevan.abudhabi.taxi.fragments.SelectDateDialogFragment
import java.time.Duration
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import android.net.ConnectivityManager
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.google.gson.Gson
import symevan.abudhabi.taxi.fragments.DayTimeDialogFragment
import symevan.abudhabi.taxi.fragments.NightTimeDialogFragment
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import stubs.backend.Backend
import symevan.abudhabi.taxi.databinding.FragmentRescheduleDialogBinding
import symevan.abudhabi.taxi.fragments.RescheduleDialogFragment
import symevan.abudhabi.taxi.databinding.FragmentHelpBinding
import symevan.abudhabi.taxi.fragments.HelpFragment
import symevan.abudhabi.taxi.fragments.RateDialogFragment
import symevan.abudhabi.taxi.databinding.LayoutLocateTaxiBinding

/** Idles the main looper for [ms] of app time (delayed tasks), [times] times, with real pauses for replies. */
fun tick(ms: Long = 1000, times: Int = 1) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); Thread.sleep(50) }

/** The device at [lat],[lon] with location on, or location services off when [on] is false; no fix yet when [fix] is false. */
fun deviceAt(map: Context, lat: Double, lon: Double, on: Boolean = true, fix: Boolean = true) {
    // Both fine and coarse permissions are granted first, so a permission check in the app passes
    // for either accuracy before the providers are read.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // The LocationManager shadow lets the test set provider states and the last fix directly, with
    // no real GPS.
    val lm = shadowOf(map.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    // GPS and network follow [on] together; on = false turns both off, which is the
    // location-services-off case.
    lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    // With fix = false no last known location is stored, so the providers are enabled but no
    // position exists yet; a stored fix is stamped with the current wall-clock time.
    if (fix) lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })
}

/**
 * Looks up the field with getDeclaredField, which does not search superclasses, so the field must
 * be declared on the receiver's runtime class. The unchecked cast means a wrong T fails only where
 * the value is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this) as T

@RunWith(RobolectricTestRunner::class)
class MapBookingTest {
    @Before
    fun setUp() = App.backend()

    /**
     * Set by each test before any helper below runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var map: MapActivity
    /**
     * A getter, so it is read again on each access and follows map when a test swaps in another
     * activity; appBarBinding holds both the locate-taxi view and the map content.
     */
    private val b get() = map.field<ActivityMapBinding>("binding").appBarBinding

    /** Signs in with the device at Emirates Palace and waits for the pickup the app sets from it (C1). */
    private fun mapWithPickup(): MapActivity {
        map = App.signIn()
        deviceAt(map, 24.4615, 54.3173)
        // Each poll first advances the looper 200 ms so location and reverse-geocode replies are
        // delivered, then compares the pickup text.
        waitUntil { tick(200); b.locateTaxiView.binding!!.sourceInput.text.toString() == "Emirates Palace" }
        return map
    }

    /**
     * Requiring a non-null view means requireView() on the result cannot throw, since a fragment
     * is added before its view exists; the first match in the fragment list wins.
     */
    private fun dialog(cls: Class<*>) = waitFor { tick(250); map.supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) && it.view != null } }

    /**
     * All texts on the map activity's screen, used for content checks in place of finding each
     * view.
     */
    private fun texts() = screenTexts(map)
    /**
     * Takes the newest dialog still showing and returns its standard message text; a dialog
     * without android.R.id.message keeps the poll going.
     */
    private fun alert(): String = waitFor { tick(250); ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<TextView>(android.R.id.message) }.text.toString()
    /**
     * Each try advances the looper 250 ms; the default wait is 20, and trips that must run to
     * payment pass 40.
     */
    private fun until(seconds: Int = 20, done: () -> Boolean) = waitUntil(seconds) { tick(250); done() }
    /**
     * Clicks the positive button of the newest showing dialog; the cast requires an AppCompat
     * AlertDialog, and last() throws when no dialog is showing.
     */
    private fun pressYes() = (ShadowDialog.getShownDialogs().last { it.isShowing } as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    /**
     * Recentres the map view on a WGS84 point (spatial reference 4326), longitude first as
     * Point(x, y); the move is asynchronous, so callers wait for the resulting pickup with until.
     */
    private fun moveMapTo(lon: Double, lat: Double) = map.field<EsriMapFragment>("esriMap").esriMap!!.setViewpointCenterAsync(Point(lon, lat, SpatialReference.create(4326)))

    /** Books now from the pickup (remark dialog, continue) and waits for the allocated taxi. */
    private fun bookNow() {
        b.contentMapBinding.rideNowButton.performClick()
        // The remark dialog comes between the ride-now tap and the booking, and continuing leaves
        // the remark empty.
        FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView()).continueBookingButton.performClick()
        // The cancel label on screen marks that a taxi has been allocated.
        until { texts().contains(map.getString(R.string.cancelBooking_label)) }
    }

    @Test
    fun currentLocationPickupBookNowFollowShareAndPay() {
        mapWithPickup()
        // The pickup is inside Abu Dhabi, so the outside-area warning stays hidden.
        assertEquals(View.GONE, b.contentMapBinding.outsideADHContainer.visibility)
        // A lambda, so the thread count is taken afresh on each call: once before booking and once
        // after the driver details appear.
        val imageThreads = { Thread.getAllStackTraces().keys.count { it.name == "Picasso-Dispatcher" } }
        val before = imageThreads()
        bookNow()
        // The driver card shows the values the Backend sends for the allocated taxi and driver.
        until { texts().containsAll(listOf("J2001", "AD 1 12345", "Rashid Khan", "4 min")) }
        assertEquals(before, imageThreads()) // the taxi and driver images load through the image loader already running
        val driver = b.contentMapBinding.taxiAllocatedBinding.driverBinding
        driver.callDriverText.performClick()
        // Each tap starts one activity and nextStartedActivity consumes it, so the three checks
        // read the dial, chat and share intents in that order.
        assertEquals(Intent.ACTION_DIAL, shadowOf(map).nextStartedActivity.action)
        driver.whatsAppText.performClick()
        assertTrue(shadowOf(map).nextStartedActivity.data.toString().startsWith("https://wa.me/9715"))
        driver.shareTripText.performClick()
        // Sharing goes through a chooser, so the shared text is the EXTRA_TEXT of the intent
        // wrapped in the chooser's EXTRA_INTENT; it is parsed as a URI to reopen the app.
        val link = Uri.parse(shadowOf(map).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // the shared link opens the live trip of this job in the app
        val shared = Robolectric.buildActivity(MapActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // A second MapActivity, built from that ACTION_VIEW link, shows the shared-trip fragment
        // apart from the booking activity.
        assertTrue(shared.supportFragmentManager.fragments.any { it is SharedTripFragment })
        // the stand-in's dispatch drives the taxi to the end of the trip: the fare to pay is shown
        until(40) { map.supportFragmentManager.fragments.any { it is PaymentDetailsDialogFragment } }
        assertTrue(texts().contains("92001"))
    }

    /** Books now from the pickup and opens the cancel dialog. */
    private fun cancelDialogOfABookedTaxi(): FragmentCancelBookingDialogBinding {
        mapWithPickup()
        bookNow()
        // bookNow has already waited for the cancel label, so this button is on screen.
        b.contentMapBinding.cancelBookingButton.performClick()
        return FragmentCancelBookingDialogBinding.bind(dialog(CancelBookingDialogFragment::class.java).requireView())
    }

    @Test
    fun cancelNeedsAReason() {
        val c = cancelDialogOfABookedTaxi()
        // Pressing cancel before choosing a reason leaves the dialog open and the button dimmed at
        // alpha 0.5.
        c.cancelBookingWithReasonButton.performClick()
        tick(500)
        assertEquals(0.5f, c.cancelBookingWithReasonButton.alpha)
        assertTrue(map.supportFragmentManager.fragments.any { it is CancelBookingDialogFragment })
        // The list is measured and laid out by hand at 800 x 1200, so its first row has a view
        // holder to click.
        c.cancelBookingList.measure(0, 0); c.cancelBookingList.layout(0, 0, 800, 1200)
        // Choosing the first reason enables the button, which shows as alpha going to 1.
        c.cancelBookingList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reason_text).performClick()
        assertEquals(1f, c.cancelBookingWithReasonButton.alpha)
        c.cancelBookingWithReasonButton.performClick()
        assertEquals(map.getString(R.string.bookingCancelled_msg), alert())
        // After the cancel, the stored job id is the empty string, so no job is followed any more.
        assertEquals("", SharedPreferenceManager.getInstance().jobId)
    }

    @Test
    fun closingTheCancelDialogKeepsFollowingTheTaxi() {
        val c = cancelDialogOfABookedTaxi()
        tick(1000, 8) // replies that come while the dialog is open are not shown
        // The X closes the dialog without cancelling, so the job carries on to payment.
        c.closeCancelBookingImage.performClick()
        until(40) { map.supportFragmentManager.fragments.any { it is PaymentDetailsDialogFragment } } // followed to the trip's end
    }

    @Test
    fun openLandOrAnOnwaniErrorGivesTheUnknownPlace() {
        mapWithPickup()
        // Two more seconds let the lookup for the device position finish, so it cannot overwrite
        // the pickups set by the moves below.
        tick(1000, 2)
        val pickup = { b.locateTaxiView.binding!!.sourceInput.text.toString() }
        val config = ConfigManager.getInstance().config
        // The Onwani reverse-geocode URL is a private field of the cached config, read and written
        // by reflection.
        val onwani = config.javaClass.getDeclaredField("onwaniReverseGeocodeEn").also { it.isAccessible = true }
        val url = onwani.get(config)
        onwani.set(config, "$url/missing") // Onwani answers with an error
        // finally puts the URL back even when the wait fails, because the same config instance
        // serves later tests.
        try {
            moveMapTo(54.55, 24.30) // no feature within 200 m
            until { pickup() == map.getString(R.string.unknown_txt) }
        } finally { onwani.set(config, url) }
        // With the URL restored, a point next to Etihad Towers gets its name from a nearby
        // feature.
        moveMapTo(54.3208, 24.4592)
        until { pickup() == "Etihad Towers" }
        moveMapTo(54.60, 24.26) // open land: Onwani has no place either
        until { pickup() == map.getString(R.string.unknown_txt) }
    }

    @Test
    fun pickupFieldBeforeTheFirstFixOpensTheSearch() {
        map = App.signIn()
        // The providers are on but there is no fix, so the pickup has no value yet.
        deviceAt(map, 24.4615, 54.3173, fix = false)
        tick(1000)
        b.locateTaxiView.binding!!.sourceInput.performClick()
        // Passes once the search fragment has a view; the fragment itself is not inspected.
        dialog(SearchFragment::class.java)
    }

    @Test
    fun locationOffUsesTheMapCentreAndAsksForSettings() {
        map = App.signIn()
        deviceAt(map, 24.4615, 54.3173, on = false)
        // With both providers off, the app asks the user to turn location services on.
        assertEquals(map.getString(R.string.enableLocationServices_msg), alert())
    }

    /** Opens the fare calculator from the login screen, the device at Emirates Palace, moves the destination to Etihad Towers and waits for both fares. */
    private fun fareFromEmiratesPalaceToEtihadTowers(): LayoutLocateTaxiBinding {
        // The fare calculator opens from the login screen, not after sign-in, and next() returns
        // the MapActivity that it starts.
        val login = App.toLogin()
        login.findViewById<View>(R.id.calculateFare_text).performClick()
        map = next(login, MapActivity::class.java)
        deviceAt(map, 24.4615, 54.3173)
        val ltv = b.locateTaxiView.binding!!
        until { ltv.sourceInput.text.toString() == "Emirates Palace" }
        tick(1000, 2) // the lookup of the device location is done
        // Tapping the destination field first makes the map move that follows set the destination
        // rather than the pickup.
        ltv.destinationInput.performClick()
        moveMapTo(54.3208, 24.4592)
        until { ltv.destinationInput.text.toString() == "Etihad Towers" }
        // Both fares are needed: the tariff block must be visible and both day and night costs
        // must start with AED before the caller reads them.
        until { ltv.tariffContainer.visibility == View.VISIBLE && ltv.dayCostText.text.startsWith("AED") && ltv.nightCostText.text.startsWith("AED") }
        return ltv
    }

    @Test
    fun fareCalculatorHidesBookingShowsFaresAndBackEndsIt() {
        val ltv = fareFromEmiratesPalaceToEtihadTowers()
        // In fare-calculator mode the booking controls are hidden.
        assertEquals(View.GONE, b.contentMapBinding.bookContainer.visibility)
        assertEquals("AED 12.00", ltv.dayCostText.text.toString()) // the minimum fare for this short ride
        // Back from the calculator finishes the activity.
        map.onBackPressed()
        assertTrue(map.isFinishing)
    }

    @Test
    fun favouritesLoadAndAPlaceIsAddedUnderAFreeName() {
        mapWithPickup()
        // The duplicate check below compares against this list, so Home and Work must have loaded
        // from the Backend first.
        until { FavouriteManager.getInstance().favourites.map { it.name }.containsAll(listOf("Home", "Work")) }
        b.locateTaxiView.binding!!.sourceFavImage.performClick()
        FragmentAddFavouriteDialogBinding.bind(dialog(AddFavouriteDialogFragment::class.java).requireView()).closeAddFavImage.performClick()
        tick(250)
        assertTrue(map.supportFragmentManager.fragments.none { it is AddFavouriteDialogFragment })
        // The star stays inactive because the X saved nothing.
        assertTrue(!b.locateTaxiView.binding!!.sourceFavImage.isActivated) // the X saves nothing
        // Each call opens a new add-favourite dialog, lets pick set the type and name, and saves.
        // It returns the alert text after dismissing every shown dialog, so the next call starts
        // with none open.
        fun save(pick: (FragmentAddFavouriteDialogBinding) -> Unit): String {
            b.locateTaxiView.binding!!.sourceFavImage.performClick()
            val d = FragmentAddFavouriteDialogBinding.bind(dialog(AddFavouriteDialogFragment::class.java).requireView())
            pick(d)
            d.saveAddFavButton.performClick()
            return alert().also { ShadowDialog.getShownDialogs().forEach { it.dismiss() }; tick(250) }
        }
        // Home already exists, so choosing it is refused.
        assertEquals(map.getString(R.string.favouriteExist_msg), save { it.homeOption.isChecked = true })
        // Others with a new name is accepted, and afterwards the pickup's star is activated.
        assertEquals(map.getString(R.string.savedAsFavourite_txt), save { it.othersOption.isChecked = true; it.favNameInput.setText("Palace") })
        assertTrue(b.locateTaxiView.binding!!.sourceFavImage.isActivated)
        assertTrue(FavouriteManager.getInstance().checkIfFavouriteExists("Palace"))
    }

    @Test
    fun mapStyleSatelliteThenOpenStreetMap() {
        mapWithPickup()
        // The ArcGIS MapView in the map fragment; the first layer of its basemap reflects the
        // chosen style.
        val e = map.field<EsriMapFragment>("esriMap").esriMap!!
        // Opens the map-mode dialog, clicks the chosen option and gives the style change 500 ms.
        fun pick(which: (FragmentMapModeBinding) -> View) {
            b.contentMapBinding.mapModeImage.performClick()
            which(FragmentMapModeBinding.bind(dialog(MapModeFragment::class.java).requireView())).performClick()
            tick(500)
        }
        pick { it.satelliteMapContainer }
        // Satellite is a tiled layer at the URL named in the config.
        assertEquals(ConfigManager.getInstance().config.satelliteMap, (e.map!!.basemap.baseLayers[0] as ArcGISTiledLayer).uri)
        pick { it.openStreetMapContainer }
        assertTrue(e.map!!.basemap.baseLayers[0] is OpenStreetMapLayer)
    }

    @Test
    fun searchListsFavouritesFirstAndNeedsThreeCharacters() {
        mapWithPickup()
        until { FavouriteManager.getInstance().favourites.size >= 2 }
        b.locateTaxiView.binding!!.sourceInput.performClick()
        val search = FragmentSearchBinding.bind(dialog(SearchFragment::class.java).requireView())
        until { texts().containsAll(listOf("Home", "Work")) } // favourites before any query
        // setQuery with submit = false only changes the text, as typing would.
        search.searchInput.setQuery("tow", false)
        until { texts().contains("Etihad Towers") }
        // Two characters are below the three needed, so the earlier results go away.
        search.searchInput.setQuery("to", false)
        until { !texts().contains("Etihad Towers") }
        search.searchInput.setQuery("yas mall", false) // each word matches on its own
        until { texts().contains("Yas Mall") }
        search.searchInput.setQuery("tow", false)
        until { texts().contains("Etihad Towers") }
        // Rows are matched by place name among the list's attached child views, so only rows laid
        // out on screen can be found.
        val row = (0 until search.searchPlaceList.childCount).map { search.searchPlaceList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.placeName_text)?.text == "Etihad Towers" }
        // Tapping a result sets it as the pickup.
        row.performClick()
        until { b.locateTaxiView.binding!!.sourceInput.text.toString() == "Etihad Towers" }
    }

    @Test
    fun searchListsOnlyTheResultsOfTheTextInTheBox() {
        mapWithPickup()
        b.locateTaxiView.binding!!.sourceInput.performClick()
        val search = FragmentSearchBinding.bind(dialog(SearchFragment::class.java).requireView())
        // the place and address services behind a gate that holds each one's answers until it opens
        val shut = mapOf("arcgis" to CountDownLatch(1), "onwani" to CountDownLatch(1))
        // Each request URI is recorded. The list is synchronized because handler threads add to it
        // while the test thread reads it.
        val asked = Collections.synchronizedList(ArrayList<String>())
        // Port 0 lets the system pick a free port, and the cached pool lets held requests wait
        // side by side without blocking new ones.
        val gate = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { x ->
                asked.add(x.requestURI.toString())
                // The first path segment (arcgis or onwani) selects the latch, and the handler
                // thread blocks until that latch opens; getValue throws for any other segment.
                shut.getValue(x.requestURI.path.split("/")[1]).await()
                // Once released, the same path and query are fetched from the Backend and relayed
                // unchanged with status 200.
                val body = URL("http://127.0.0.1:${Backend.port()}${x.requestURI.rawPath}?${x.requestURI.rawQuery}").readBytes()
                x.sendResponseHeaders(200, body.size.toLong())
                x.responseBody.use { it.write(body) }
            }
            start()
        }
        val c = ConfigManager.getInstance().config
        // The ArcGIS place query URL and the Onwani geocode URL are private config fields; kept
        // holds their original values.
        val urls = listOf("queryUrlNew", "onwaniGeocodeEn").map { c.javaClass.getDeclaredField(it).also { f -> f.isAccessible = true } }
        val kept = urls.map { it.get(c) as String }
        // Only the port in each URL changes from the Backend's to the gate's, so the paths still
        // reach the same Backend handlers through the gate.
        urls.forEach { it.set(c, (it.get(c) as String).replace(":${Backend.port()}", ":${gate.address.port}")) }
        try {
            search.searchInput.setQuery("tow", false)
            search.searchInput.setQuery("towe", false) // typed on while the places of "tow" are still asked for
            // Releasing the ArcGIS answers lets both place queries finish; after that an Onwani
            // address request is expected.
            shut.getValue("arcgis").countDown()
            until { asked.any { "/onwani/" in it } }
            tick(250, 4)
            // Only one Onwani request was made, and it was for the latest text: the superseded tow
            // query did not go on to an address lookup.
            assertEquals(listOf("towe"), asked.filter { "/onwani/" in it }.map { Uri.parse(it).getQueryParameter("addressstring") })
            search.searchInput.setQuery("to", false) // cut back while the addresses of "towe" are asked for
            shut.getValue("onwani").countDown()
            // Once released, the addresses for towe arrive while the box holds to; they are not
            // listed, and the progress indicator is hidden.
            tick(250, 8)
            assertTrue(!texts().contains("Etihad Towers"))
            assertEquals(View.GONE, search.searchProgress.visibility)
        } finally {
            urls.zip(kept).forEach { (f, url) -> f.set(c, url) } // the cached config outlives the test
            // Opening every latch frees any handler thread still waiting before the server stops.
            shut.values.forEach { it.countDown() }
            // stop(0) closes the server without waiting for open exchanges.
            gate.stop(0)
        }
    }

    @Test
    fun newerVersionInTheConfigAsksToUpdate() {
        // the config the app keeps, as loaded, names a newer version
        val version = ConfigManager.getInstance().config.let { c -> { v: String -> c.javaClass.getDeclaredField("appVersionNoAndroid").also { it.isAccessible = true }.set(c, v) } }
        version("3.10.0") // newer than the installed 3.5.1, part by part
        // finally puts 3.5.1 back because the cached config outlives this test.
        try {
            map = App.signIn()
            assertEquals(map.getString(R.string.updateApp_msg), alert())
            ShadowDialog.getLatestDialog().dismiss()
            // an installed 3.10.0 is newer than a configured 3.9.0: no prompt
            shadowOf(map.packageManager).getInternalMutablePackageInfo(map.packageName).versionName = "3.10.0"
            version("3.9.0")
            // A new MapActivity runs the version check again with the changed values.
            Robolectric.buildActivity(MapActivity::class.java).setup()
            tick(500)
            // No dialog still showing carries the update message.
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == map.getString(R.string.updateApp_msg) })
        } finally { version("3.5.1") }
    }

    @Test
    fun rideLaterNeedsADateThenBooksTomorrowWhichIsThenDisabled() {
        mapWithPickup()
        // Opens ride later and then the date picker, and gives the calendar 500 ms before it is
        // used.
        fun dates(): FragmentSelectDateDialogBinding {
            b.contentMapBinding.rideLaterButton.performClick()
            FragmentRideLaterDialogBinding.bind(dialog(RideLaterDialogFragment::class.java).requireView()).selectDateButton.performClick()
            return FragmentSelectDateDialogBinding.bind(dialog(SelectDateDialogFragment::class.java).requireView()).also { tick(500) }
        }
        val d = dates()
        // Confirming with no date selected is refused with the date error.
        d.confirmButton.performClick()
        assertEquals(map.getString(R.string.dateError_msg), alert())
        ShadowDialog.getShownDialogs().last().dismiss()
        // Selects tomorrow through the calendar's selectedDates property.
        d.recurringCalendarView.selectedDates = listOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) })
        d.confirmButton.performClick()
        tick(250)
        // Yes confirms the chosen day and time in the prompt shown after the date.
        pressYes()
        tick(250)
        FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView()).continueBookingButton.performClick()
        // The success text takes an argument. Formatting it with an empty one and dropping a
        // trailing period gives a prefix that every filled-in message starts with.
        assertTrue(alert().startsWith(map.getString(R.string.advancedBookingSuccess_txt, "").removeSuffix(".")))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // the same time again: tomorrow now has a booking within 20 minutes
        val disabled = dates().recurringCalendarView.field<com.applandeo.materialcalendarview.utils.CalendarProperties>("calendarProperties").disabledDays
        assertTrue(disabled.any { it[Calendar.DAY_OF_YEAR] == Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }[Calendar.DAY_OF_YEAR] })
    }

    @Test
    fun hotelOrdersNowFromItsFixedPickupWithTheGuestsRemarkOnlyOnce() {
        // Signs in with the account these tests use for hotel orders.
        map = App.signIn("507654321")
        // A pickup text together with an enabled ride-now button marks that the hotel's setup has
        // loaded.
        until { b.locateTaxiView.binding!!.sourceInput.text.toString().isNotBlank() && b.contentMapBinding.rideNowButton.isEnabled }
        assertEquals("Emirates Palace", b.locateTaxiView.binding!!.sourceInput.text.toString()) // the hotel's own pickup
        assertTrue(texts().containsAll(listOf("Order now", "Order later")))
        // The Backend's static JOBS map is read by reflection to see what each order sent;
        // get(null) works because the field is static.
        val jobs = Backend::class.java.getDeclaredField("JOBS").also { it.isAccessible = true }.get(null) as Map<*, *>
        // The second remark is a single space, which counts as blank.
        for (remark in listOf("Guest in room 1204", " ")) {
            b.contentMapBinding.rideNowButton.performClick()
            val d = FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView())
            d.remarkInput.setText(remark)
            d.continueBookingButton.performClick()
            assertEquals(map.getString(R.string.hotelOrderSuccess_msg), alert())
            pressYes()
            until { SharedPreferenceManager.getInstance().jobId == "" } // OK: no tracking for a guest's order
        }
        // The last two jobs in the map's iteration order: the first carries the guest's remark,
        // and the blank one carries the pickup name instead.
        assertEquals(listOf("Guest in room 1204", "Emirates Palace"), jobs.values.toList().takeLast(2).map { it!!.field<String>("landmark") })
    }

    @Test
    fun tariffDetailsShowTheConfigsDayAndNightTariffs() {
        val ltv = fareFromEmiratesPalaceToEtihadTowers()
        val tariffs = ConfigManager.getInstance().config.tariff!!
        // The day cost opens the day dialog and the night cost the night dialog.
        for ((cost, cls) in listOf(ltv.dayCostText to DayTimeDialogFragment::class.java, ltv.nightCostText to NightTimeDialogFragment::class.java)) {
            cost.performClick()
            val d = dialog(cls) as androidx.fragment.app.DialogFragment
            // A tariff matches when whether its type equals day, ignoring case, agrees with
            // whether the day dialog is the one open; first() throws when none matches.
            val t = tariffs.first { it.type.equals("day", true) == (cls == DayTimeDialogFragment::class.java) }.details!!
            val shown = texts()
            // The dialog shows the fare, the per-km rate and the minimum fare, each with AED; the
            // assertion message prints every screen text on failure.
            assertTrue(shown.toString(), shown.containsAll(listOf(cost.text.toString(), "AED ${t.perKm}", "AED ${t.minimumFare}")))
            // Dismissed before the next cost is clicked, so dialog() finds only the new one.
            d.dismiss(); tick(250)
        }
    }

    private fun serverFavourites(): String {
        // Set from the callback; a failure stores the marker failed, so the wait ends either way.
        var json: String? = null
        NetworkManager.getInstance().getFavourites(object : NetworkCallbackListener {
            override fun onFailure(networkError: Boolean) { json = "failed" }
            // The whole response is serialised with Gson so that callers can search it for names.
            override fun onSuccess(symeVanResponse: SymeVanResponse) { json = Gson().toJson(symeVanResponse) }
        })
        return waitFor { tick(100); json }
    }

    /** Opens the search list on the pickup and taps [icon] on the favourite row named [name]. */
    private fun favouriteIcon(name: String, icon: Int) {
        until { FavouriteManager.getInstance().favourites.size >= 2 }
        b.locateTaxiView.binding!!.sourceInput.performClick()
        val search = FragmentSearchBinding.bind(dialog(SearchFragment::class.java).requireView())
        // The named row must be on screen before the list's children are searched.
        until { texts().contains(name) }
        (0 until search.searchPlaceList.childCount).map { search.searchPlaceList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.placeName_text)?.text == name }.findViewById<View>(icon).performClick()
    }

    @Test
    fun favouriteIsRenamedFromTheSearchList() {
        mapWithPickup()
        // The edit icon on the Work row opens the add dialog for that favourite.
        favouriteIcon("Work", R.id.editPlace_image)
        val d = FragmentAddFavouriteDialogBinding.bind(dialog(AddFavouriteDialogFragment::class.java).requireView())
        d.othersOption.isChecked = true; d.favNameInput.setText("Office")
        d.saveAddFavButton.performClick()
        assertEquals(map.getString(R.string.savedAsFavourite_txt), alert())
        assertTrue(FavouriteManager.getInstance().checkIfFavouriteExists("Office"))
        // The list is read afresh from the server, so the rename must have reached the Backend and
        // not only the local manager.
        serverFavourites().let { assertTrue(it, it.contains("Office") && !it.contains("Work")) }
    }

    @Test
    fun favouriteIsDeletedFromTheSearchList() {
        mapWithPickup()
        favouriteIcon("Home", R.id.deletePlace_image)
        // Yes confirms the delete prompt.
        pressYes()
        assertEquals(map.getString(R.string.deletedSuccessfully_txt), alert())
        assertTrue(!FavouriteManager.getInstance().checkIfFavouriteExists("Home"))
        serverFavourites().let { assertTrue(it, !it.contains("Home") && it.contains("Work")) }
    }

    @Test
    fun choosingATaxiTypeShowsNearbyTaxis() {
        mapWithPickup()
        val list = b.contentMapBinding.taxiHolderList
        // Laid out by hand so that the second taxi type has a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 200)
        // The map fragment's private nearby overlay holds one graphic per taxi, each with a
        // taxiNumber attribute.
        val nearby = map.field<EsriMapFragment>("esriMap").field<GraphicsOverlay>("nearbyGraphicsOverlay")
        fun taxis() = nearby.graphics.map { it.attributes["taxiNumber"] }.toSet()
        until { taxis().isNotEmpty() } // the first type's taxis around the pickup
        val first = taxis()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Five seconds of app time pass before the new set is awaited.
        tick(5000)
        until { taxis().isNotEmpty() && taxis() != first }
        // The second type's taxis share no number with the first type's.
        assertTrue(taxis().none { it in first })
    }

    @Test
    fun offlineBannerShowsAndCloses() {
        map = App.signIn()
        val offline = b.contentMapBinding.offlineConnectionContainer
        assertEquals(View.GONE, offline.visibility)
        val cm = map.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Calling onLost on every registered callback acts as the network dropping; the !!
        // requires an active network at this point.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        tick(250)
        assertEquals(View.VISIBLE, offline.visibility)
        // The close image hides the banner at once.
        b.contentMapBinding.closeOfflineImage.performClick()
        assertEquals(View.GONE, offline.visibility)
    }

    @Test
    fun hotelOrdersLaterFromItsFixedPickup() {
        map = App.signIn("507654321")
        until { b.locateTaxiView.binding!!.sourceInput.text.toString() == "Emirates Palace" && b.contentMapBinding.rideLaterButton.isEnabled }
        b.contentMapBinding.rideLaterButton.performClick()
        FragmentRescheduleDialogBinding.bind(dialog(RescheduleDialogFragment::class.java).requireView()).changeBookingButton.performClick() // 21 min ahead, one taxi
        tick(250)
        // Yes confirms the time and taxi count from the reschedule step.
        pressYes()
        tick(250)
        FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView()).continueBookingButton.performClick()
        assertTrue(alert().startsWith(map.getString(R.string.advancedBookingSuccess_txt, "").removeSuffix(".")))
    }

    @Test
    fun appGuideOnFirstLaunchThenThePaymentGuideOnce() {
        map = App.signIn()
        // On first launch the guide opens at page 0.
        assertEquals(0, FragmentHelpBinding.bind(dialog(HelpFragment::class.java).requireView()).helpViewPager.currentItem)
        // Opening the guide clears both the first-launch and the payment-guide flags.
        assertTrue(!SharedPreferenceManager.getInstance().isFirstLaunch && !SharedPreferenceManager.getInstance().isPaymentGuide)
        SharedPreferenceManager.getInstance().isPaymentGuide = true // an update that brings the payment guide
        // A new MapActivity reads the flags again.
        map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val guide = FragmentHelpBinding.bind(dialog(HelpFragment::class.java).requireView())
        // With only the payment guide due, it opens at page 4.
        assertEquals(4, guide.helpViewPager.currentItem)
        assertEquals("Scan to pay", guide.helpTitleText.text.toString()) // the payment page's own title
        assertTrue(!SharedPreferenceManager.getInstance().isPaymentGuide)
    }

    /** Books now and waits for the search's end alert; [setUp] prepares the backend or config first. */
    private fun searchEndsWith(setUp: () -> Unit): String {
        mapWithPickup()
        setUp()
        b.contentMapBinding.rideNowButton.performClick()
        FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView()).continueBookingButton.performClick()
        var m: TextView? = null
        // Each poll moves app time 5 s, so the search and its timeout run quickly; m keeps the
        // message of the newest showing dialog.
        waitUntil(60) { tick(5000); m = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById(android.R.id.message); m != null }
        return m!!.text.toString()
    }

    @Test
    fun searchEndsWithNoTaxi() {
        // The Backend's static DRIVERS list, cleared in the setup step after the pickup is set, so
        // no driver is left for the job.
        val drivers = Backend::class.java.getDeclaredField("DRIVERS").also { it.isAccessible = true }.get(null) as MutableList<*>
        val shown = searchEndsWith { drivers.clear() }
        assertEquals(map.getString(R.string.noTaxisAvailable_msg), shown)
        assertEquals("", SharedPreferenceManager.getInstance().jobId)
    }

    @Test
    fun searchTimesOutAfterTheConfiguredTime() {
        try {
            // The Backend dispatch is set to (100000, 0) and set back to (1, 0) in finally;
            // jobLastingTimeInSeconds is set to 20, so the app's search ends with the timeout
            // message.
            val shown = searchEndsWith { Backend.setDispatch(100000, 0); val c = ConfigManager.getInstance().config
                c.javaClass.getDeclaredField("jobLastingTimeInSeconds").also { it.isAccessible = true }.set(c, 20) }
            assertEquals(map.getString(R.string.timeoutError_msg), shown)
        } finally { Backend.setDispatch(1, 0) }
        assertEquals("", SharedPreferenceManager.getInstance().jobId)
    }

    /** Orders later at the hotel's default time (21 min ahead) and returns the end alert. */
    private fun orderLater(): String {
        // Clears any earlier alert so that alert() reads only this order's reply.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }; tick(250)
        b.contentMapBinding.rideLaterButton.performClick()
        // The change button accepts the reschedule dialog's default time.
        FragmentRescheduleDialogBinding.bind(dialog(RescheduleDialogFragment::class.java).requireView()).changeBookingButton.performClick()
        tick(250)
        pressYes()
        tick(250)
        FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView()).continueBookingButton.performClick()
        return alert()
    }

    @Test
    fun orderLaterTwiceForTheSameTimeIsRefused() {
        map = App.signIn("507654321")
        until { b.locateTaxiView.binding!!.sourceInput.text.toString() == "Emirates Palace" && b.contentMapBinding.rideLaterButton.isEnabled }
        assertTrue(orderLater().startsWith(map.getString(R.string.advancedBookingSuccess_txt, "").removeSuffix(".")))
        // A second order for the same default time is refused.
        assertEquals(map.getString(R.string.bookingAlreadyExists_txt), orderLater())
    }

    @Test
    fun dispatcherCancelsWhileTheAppPolls() {
        try {
            val shown = searchEndsWith {
                Backend.setDispatch(100000, 0)
                // A background thread waits until the app stores a job id, then cancels that job
                // with CancelStatus=1 through the Backend's cancel endpoint.
                Thread {
                    while (SharedPreferenceManager.getInstance().jobId.isNullOrEmpty()) Thread.sleep(100)
                    // the dispatcher cancels the job through the server's own cancel call
                    java.net.URL("http://127.0.0.1:${Backend.port()}/JobOrder.svc/Cancel?JobID=${SharedPreferenceManager.getInstance().jobId}&CancelStatus=1").readText()
                }.start()
            }
            // The app learns of the cancel while polling and shows the recently cancelled message.
            assertEquals(map.getString(R.string.taxiCancelledRecently_msg), shown)
        } finally { Backend.setDispatch(1, 0) }
    }

    @Test
    fun bookingNeedsAPickup() {
        mapWithPickup()
        // With the pickup text cleared, ride now shows a toast instead of opening the remark
        // dialog.
        b.locateTaxiView.binding!!.sourceInput.setText("")
        b.contentMapBinding.rideNowButton.performClick()
        tick(250)
        assertEquals(map.getString(R.string.selectLocation_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(map.supportFragmentManager.fragments.none { it is AddRemarkDialogFragment })
    }

    @Test
    fun movingTheMapSetsThePickupFromOnwaniWhereNoFeatureIsNearAndWarnsOutsideAbuDhabi() {
        mapWithPickup()
        tick(1000, 2)
        moveMapTo(54.3213, 24.4800) // 450 m north of Marina Mall: no feature within 200 m
        until { b.locateTaxiView.binding!!.sourceInput.text.toString() == "Marina Mall, Breakwater Road, Al Kasir" }
        assertEquals(View.GONE, b.contentMapBinding.outsideADHContainer.visibility)
        // Dubai is outside Abu Dhabi, so the warning banner appears.
        moveMapTo(55.2708, 25.2048) // Dubai
        until { b.contentMapBinding.outsideADHContainer.visibility == View.VISIBLE }
    }

    @Test
    fun pickupAwayFromTheDeviceIsBookedAfterConfirming() {
        mapWithPickup()
        tick(1000, 2)
        moveMapTo(54.3208, 24.4592)
        until { b.locateTaxiView.binding!!.sourceInput.text.toString() == "Etihad Towers" }
        b.contentMapBinding.rideNowButton.performClick()
        // A pickup away from the device position must be confirmed before the remark dialog opens.
        assertEquals(map.getString(R.string.sourceNotEqualToCurrentLocation_msg), alert())
        pressYes()
        FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView()).continueBookingButton.performClick()
        until { texts().contains(map.getString(R.string.cancelBooking_label)) }
    }

    @Test
    fun bookingOfflineOffersARetry() {
        mapWithPickup()
        b.contentMapBinding.rideNowButton.performClick()
        val remark = FragmentAddRemarkDialogBinding.bind(dialog(AddRemarkDialogFragment::class.java).requireView())
        val cm = map.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network info and Backend port are kept so that both can be restored.
        val network = cm.activeNetworkInfo
        val port = Backend.port()
        // Stopping the Backend and clearing the active network makes the booking fail as offline.
        Backend.stop(); shadowOf(cm).setActiveNetworkInfo(null)
        try {
            remark.continueBookingButton.performClick()
            assertEquals(map.getString(R.string.checkIInternet_msg), alert())
        } finally { Backend.start(port); shadowOf(cm).setActiveNetworkInfo(network) }
        // Yes on the retry prompt books again now that the Backend and network are back.
        pressYes()
        until { texts().contains(map.getString(R.string.cancelBooking_label)) }
    }

    @Test
    fun tripPaidInCashAsksForARatingAndTheSecondTripForAReview() {
        (Backend::class.java.getDeclaredField("CARDS").also { it.isAccessible = true }.get(null) as MutableList<*>).clear() // no saved card: paid in cash
        mapWithPickup()
        // One completed trip is recorded beforehand, so this trip is the second and leads to the
        // review prompt after the rating.
        SharedPreferenceManager.getInstance().setTripCompleted(1)
        bookNow()
        until(40) { map.supportFragmentManager.fragments.any { it is RateDialogFragment } }
        until { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == map.getString(R.string.ratingReview_msg) } }
        // The review is stored against version 3.5.1.
        assertEquals("3.5.1", SharedPreferenceManager.getInstance().lastReviewVersion)
    }

    @Test
    fun tappingAFavouritePinSetsThePickup() {
        mapWithPickup()
        until { FavouriteManager.getInstance().favourites.size >= 2 }
        tick(1000, 2)
        val view = map.field<EsriMapFragment>("esriMap").esriMap!!
        // The Work pin's map point is converted to screen pixels so that the touch lands on it.
        val at = view.locationToScreen(Point(54.39, 24.501, SpatialReference.create(4326)))!! // the Work pin
        val t = android.os.SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point form a tap on the map view.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
        until { b.locateTaxiView.binding!!.sourceInput.text.toString() == "Work" }
    }
}
