/*
 * Checks MapUtils' Abu Dhabi and airport-zone tests on sample points. Through a LoginActivity
 * built by Robolectric, it also checks the mobile-number rule on the login field.
 */
package symevan.abudhabi.taxi.utils

import android.widget.EditText
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.activities.LoginActivity
import symevan.abudhabi.taxi.models.Place.TaxiZone

@RunWith(RobolectricTestRunner::class)
class MapUtilsTest {
    @Test
    fun abuDhabiAndTheAirportHoldTheirPointsOnly() {
        assertTrue(MapUtils.isWithinAbuDhabi(54.3773, 24.4539)) // Corniche
        assertFalse(MapUtils.isWithinAbuDhabi(55.2708, 25.2048)) // Dubai
        // points are x = longitude, as the map and its callers build them
        assertEquals(TaxiZone.AIRPORT, MapUtils.getTaxiZone(Point(54.651, 24.443, SpatialReference.create(4326))))
        assertEquals(TaxiZone.NORMAL, MapUtils.getTaxiZone(Point(54.3773, 24.4539, SpatialReference.create(4326))))
    }

    @Test
    fun theLoginFieldTakesAUaeMobileNumberOnly() {
        // setup() takes the activity through create, start and resume, so its layout and views
        // exist.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val field = login.findViewById<EditText>(R.id.mobileNo_input)
        field.setText("501234567")
        // A valid number leaves no error on the field; one starting with 4 gets the
        // invalidPhone_msg text.
        assertTrue(login.validateMobileNo(field))
        assertNull(field.error)
        field.setText("401234567")
        assertFalse(login.validateMobileNo(field))
        assertEquals(login.getString(R.string.invalidPhone_msg), field.error.toString())
    }
}
