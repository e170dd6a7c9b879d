/*
 * Feeds Retrofit responses and failures to CustomCallback by hand, through a Call that is never
 * run. results records what the wrapped NetworkCallback receives, which shows which outcomes count
 * as network errors.
 */
package symevan.abudhabi.taxi.networks

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

// BaseApplication.onCreate needs Firebase before any test code can start it
@RunWith(RobolectricTestRunner::class)
class CustomCallbackTest {
    /**
     * The assertions read this list right after the calls, so the test expects CustomCallback to
     * pass each outcome on synchronously and in order.
     */
    private val results = ArrayList<String>()
    private val callback = CustomCallback(object : NetworkCallback<Int>() {
        override fun success(response: Int?) { results.add("success $response") }
        override fun failure(errorMessage: String?, networkError: Boolean) { results.add("failure $networkError") }
    })
    private val call = object : Call<Int> {
        override fun request() = Request.Builder().url("http://127.0.0.1:8089/Job.svc/History").build()
        override fun enqueue(callback: Callback<Int>) {}
        // Nothing may run this call; execute throws, so any attempt fails the test.
        override fun execute(): Response<Int> = throw UnsupportedOperationException()
        override fun isExecuted() = true
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone() = this
        override fun timeout() = Timeout.NONE
    }


    @Test
    fun answersAndServerErrorsAreNotNetworkErrors() {
        callback.onResponse(call, Response.success(42))
        // An HTTP error reply, a timeout while the network is up and a non-I/O exception must each
        // reach failure with networkError false.
        callback.onResponse(call, Response.error(500, "".toResponseBody()))
        callback.onFailure(call, IOException("timeout"))
        callback.onFailure(call, IllegalStateException("bad json"))
        assertEquals(listOf("success 42", "failure false", "failure false", "failure false"), results)
    }

    @Test
    fun anIoFailureWhileOfflineIsANetworkError() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the same kind of IOException is reported as a network error.
        shadowOf(cm).setActiveNetworkInfo(null)
        callback.onFailure(call, IOException("unreachable"))
        assertEquals(listOf("failure true"), results)
    }
}
