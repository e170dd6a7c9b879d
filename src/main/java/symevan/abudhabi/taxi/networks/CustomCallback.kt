/*
 * Adapts a Retrofit Callback to the app's NetworkCallback, logging each response and recording
 * each thrown error. Responses with a successful status pass their body, which may be null, to
 * success. Other statuses and all thrown errors become failure calls with a message and a flag
 * that is true only for I/O errors while the device reports no connection.
 */
package symevan.abudhabi.taxi.networks

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import symevan.abudhabi.taxi.managers.ContextManager
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.ErrorUtils
import symevan.abudhabi.taxi.utils.LogUtils

class CustomCallback<T>(private val networkCallback: NetworkCallback<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        LogUtils.log("Success callback")
        LogUtils.log(call.request().url.toString())
        if (response.isSuccessful) {
            networkCallback.success(response.body())
        } else {
            networkCallback.failure("Success was not returned from server", false)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        ErrorUtils.recordError(t)
        when {
            t is HttpException -> {
                // We had non-2xx HTTP error
                networkCallback.failure(t.message, false)
            }
            t is IOException -> {
                val error = RetrofitException.networkError(t)
                // The flag separates offline failures from I/O errors that happen while the device
                // reports a connection.
                if (!DeviceUtils.isConnected(ContextManager.instance.context)) {
                    networkCallback.failure(error.message, true)
                } else {
                    networkCallback.failure(error.message, false)
                }
            }
            else -> {
                val error = RetrofitException.unexpectedError(t)
                networkCallback.failure(error.message, false)
            }
        }
    }

}
