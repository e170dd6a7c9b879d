/*
 * Robolectric tests of where ConfigManager gets its configuration. With nothing stored it reads
 * the bundled asset and saves it under the config.json preference, and with a stored copy it uses
 * that. With a stored copy that fails to parse, it falls back to the asset. Each test prepares
 * that preference before building a new ConfigManager.
 */
package symevan.abudhabi.taxi.managers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import symevan.abudhabi.taxi.utils.SharedPreferenceUtils

// BaseApplication.onCreate needs Firebase before any test code can start it
@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    /**
     * The asset's base URL, expected by the first-run and fallback tests.
     */
    private val bundledUrl = "http://127.0.0.1:8089"


    /**
     * commit writes synchronously, so the copy is in place before ConfigManager is built.
     */
    private fun store(json: String) =
        SharedPreferenceUtils.appSharedPreferences!!.edit().putString("config.json", json).commit()

    @Test
    fun firstRunReadsTheAssetAndStoresIt() {
        val config = ConfigManager().config
        assertEquals(bundledUrl, config.baseUrlNew)
        assertEquals("3.5.1", config.appVersionNoAndroid)
        assertTrue(config.taxiTypes!!.any { it.titleEn!!.lowercase().contains("family") })
        assertTrue(SharedPreferenceUtils.appSharedPreferences!!.getString("config.json", null)!!.contains(bundledUrl))
    }

    @Test
    fun laterRunsReadTheStoredCopy() {
        store("""{"baseUrlNew":"http://127.0.0.1:9999","jobLastingTimeInSeconds":60}""")
        val config = ConfigManager().config
        assertEquals("http://127.0.0.1:9999", config.baseUrlNew)
        assertEquals(60, config.jobLastingTimeInSeconds)
    }

    @Test
    fun malformedStoredCopyFallsBackToTheAsset() {
        // Truncated JSON, which must fail to parse.
        store("{\"baseUrlNew\": [")
        assertEquals(bundledUrl, ConfigManager().config.baseUrlNew)
    }
}
