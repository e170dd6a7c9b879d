/*
 * Keeps one app-wide Config. It is loaded lazily from a JSON string in shared preferences, or from
 * the config.json asset when nothing is saved or the saved text fails to parse. The first read of
 * config parses the text, caches the object in cachedConfig and writes it back to preferences, so
 * later reads and later launches reuse it. Fetching from the server is separate: updateConfig only
 * hands the response to the caller's callback.
 */
package symevan.abudhabi.taxi.managers

import com.google.gson.JsonSyntaxException
import symevan.abudhabi.taxi.models.Config
import symevan.abudhabi.taxi.networks.CustomCallback
import symevan.abudhabi.taxi.networks.NetworkApi
import symevan.abudhabi.taxi.networks.NetworkCallback
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.ServerUtils
import symevan.abudhabi.taxi.utils.SharedPreferenceUtils

class ConfigManager {
    private fun getVersionNo(): Float {
        return SharedPreferenceUtils.appSharedPreferences!!.getFloat(VERSION_NO, 1.0f)
    }

    /**
     * Filled on the first access of config; nothing in this class sets it back to null.
     */
    private var cachedConfig: Config? = null

    @get:JvmName("config")
    val config: Config
        get() {
            if (cachedConfig == null) {
                cachedConfig = updatedConfig
            }
            return cachedConfig!!
        }

    fun getConfig() = config

    /**
     * Each read re-parses the saved JSON and overwrites both cachedConfig and the saved copy, so
     * config reads it only while the cache is empty.
     */
    private val updatedConfig: Config?
        get() {
            try {
                cachedConfig = ServerUtils.getGSONConfiguration().fromJson(
                    configStringFromSP,
                    Config::class.java
                )
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                ErrorUtils.catchException(e)
                cachedConfig = configFromAssets
            }
            saveConfigToSP(cachedConfig)
            return cachedConfig
        }

    /**
     * Does nothing if no rest client is available, and then the callback is never called. The
     * response is not stored here, neither in cachedConfig nor in preferences.
     */
    fun updateConfig(networkCallback: NetworkCallback<Config>) {
        val networkApi = NetworkApi.getRestClient()
        if (networkApi != null) {
            val apiResponse = networkApi.getConfig()
            apiResponse?.enqueue(CustomCallback(networkCallback))
        }
    }

    fun saveConfigToSP(config: Config?) {
        SharedPreferenceUtils.appSharedPreferences?.edit()
            ?.putString(CONFIG, ServerUtils.getGSONConfiguration().toJson(config))
            ?.apply()
    }

    private val configFromAssets: Config?
        get() {
            cachedConfig = ServerUtils.getGSONConfiguration().fromJson(
                DeviceUtils.getStringFromAssetsFile(CONFIG),
                Config::class.java
            )
            return cachedConfig
        }
    private val configStringFromSP: String?
        get() = SharedPreferenceUtils.appSharedPreferences?.getString(
            CONFIG,
            DeviceUtils.getStringFromAssetsFile(CONFIG)
        )

    fun updateVersionNo(version: String) {
        SharedPreferenceUtils.appSharedPreferences?.edit()?.putString(VERSION_NO, version)?.apply()
    }

    companion object {
        private const val VERSION_NO = "VERSION_NO"

        private const val CONFIG = "config.json"
        private var configManager: ConfigManager? = null

        /**
         * Synchronized so that concurrent first calls create a single ConfigManager.
         */
        @get:Synchronized
        @get:JvmName("instance")
        val instance: ConfigManager
            get() {
                if (configManager == null) {
                    configManager = ConfigManager()
                }
                return configManager as ConfigManager
            }

        fun getInstance() = instance
    }
}
