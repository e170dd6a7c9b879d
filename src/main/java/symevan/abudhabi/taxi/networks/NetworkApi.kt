package symevan.abudhabi.taxi.networks

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import symevan.abudhabi.taxi.listeners.RestInterface
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.utils.ServerUtils

/**
 * One OkHttp client for Retrofit, Picasso and the image uploads. Every endpoint passes its full
 * URL, so the base URL (config baseUrlNew) only anchors Retrofit.
 */
object NetworkApi {
    private val httpClient = OkHttpClient()
    private var restClient: RestInterface? = null

    fun getHTTPClient(): OkHttpClient = httpClient

    /**
     * Null while the config has no baseUrlNew.
     */
    fun getRestClient(): RestInterface? {
        if (restClient == null) {
            restClient = ConfigManager.getInstance().config.baseUrlNew?.let {
                Retrofit.Builder()
                    .baseUrl("$it/")
                    .client(httpClient)
                    // Replies on the main thread, as Retrofit does on a device (a JVM host isn't seen as Android).
                    .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                    .addConverterFactory(GsonConverterFactory.create(ServerUtils.getGSONConfiguration()))
                    .build()
                    .create(RestInterface::class.java)
            }
        }
        return restClient
    }
}
