/*
 * Robolectric test that signs in through App.signIn after App.backend() prepares the server, opens
 * the map's navigation drawer from the start side without animation, and checks that the rides
 * entry is among the screen texts and the navigation view is shown.
 */
package symevan.abudhabi.taxi.activities

import android.view.View
import androidx.core.view.GravityCompat
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.screenTexts

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = App.backend()

    @Test
    fun firstRunChoosesLanguageAgreesAndLogsInToTheMap() {
        val map = App.signIn()
        map.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        assertTrue(screenTexts(map).contains(map.getString(R.string.yourRides_txt)))
        assertTrue(map.findViewById<View>(R.id.nav_view).isShown)
    }
}
