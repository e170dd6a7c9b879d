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
import java.time.Duration

/** Idles the main looper for [ms] of app time (delayed tasks), [times] times, with real pauses for replies. */
fun tick(ms: Long = 1000, times: Int = 1) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); Thread.sleep(50) }

/** The device at [lat],[lon] with location on, or location services off when [on] is false. */
fun deviceAt(map: Context, lat: Double, lon: Double, on: Boolean = true) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val lm = shadowOf(map.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })
}

@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this) as T

@RunWith(RobolectricTestRunner::class)
class MapBookingTest {
    @Before
    fun setUp() = App.backend()

    private lateinit var map: MapActivity
    private val b get() = map.field<ActivityMapBinding>("binding").appBarBinding

    /** Signs in with the device at Emirates Palace and waits for the pickup the app sets from it (C1). */
    private fun mapWithPickup(): MapActivity {
        map = App.signIn()
        deviceAt(map, 24.4615, 54.3173)
        waitUntil { tick(200); b.locateTaxiView.binding!!.sourceInput.text.toString() == "Emirates Palace" }
        return map
    }

    private fun dialog(cls: Class<*>) = waitFor { map.supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) && it.view != null } }

    @Test
    fun currentLocationPickupBookNowFollowToTripEnd() {
        mapWithPickup()
        assertEquals(View.GONE, b.contentMapBinding.outsideADHContainer.visibility)
        b.contentMapBinding.rideNowButton.performClick()
        val remark = dialog(AddRemarkDialogFragment::class.java)
        FragmentAddRemarkDialogBinding.bind(remark.requireView()).continueBookingButton.performClick()
        repeat(30) { tick(1000); println("T " + screenTexts(map)) }
    }
}
