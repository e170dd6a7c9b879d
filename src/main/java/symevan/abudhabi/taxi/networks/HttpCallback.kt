/*
 * Adapts an OkHttp Callback to NetworkCallback by parsing a successful body into an ImageResponse
 * with Gson; any transport IOException is reported as a network failure.
 */
package symevan.abudhabi.taxi.networks

import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import symevan.abudhabi.taxi.models.ImageResponse
import symevan.abudhabi.taxi.utils.LogUtils

open class HttpCallback(private val networkCallback: NetworkCallback<in ImageResponse>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        val error = RetrofitException.networkError(e)
        networkCallback.failure(error.message, true)
    }

    override fun onResponse(call: Call, response: Response) {
        LogUtils.log("Success callback")
        if (response.isSuccessful) {
            val gson = Gson()
            val imageResponse = try {
                // string() reads the whole body and closes it; on a JSON parse error the method
                // returns after reporting failure, so success is not also called.
                gson.fromJson(response.body?.string(), ImageResponse::class.java)
            } catch (e: JsonParseException) {
                networkCallback.failure(e.message, false)
                return
            }
            networkCallback.success(imageResponse)
        } else {
            // Closes the unread body so its connection resources are released.
            response.close()
            networkCallback.failure("Success was not returned from server", false)
        }
    }

}
