/*
 * Drives NetworkManager's calls under Robolectric against the in-process Backend server, with
 * setUp calling App.backend() before every test. reply and data turn the asynchronous listener
 * callbacks into plain values: a SymeVanResponse on success, or the Boolean networkError flag on
 * failure. The success tests walk an OTP login and a booking polled until it completes. The
 * failure tests take Backend's port for a plain JDK HttpServer that sends odd bodies or HTTP 500,
 * and then remove the active network in Robolectric's ConnectivityManager shadow.
 */
package symevan.abudhabi.taxi.managers

import android.content.Context
import android.net.ConnectivityManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import symevan.abudhabi.taxi.App
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.NetworkChangeInterface
import symevan.abudhabi.taxi.models.ComplainRequest
import symevan.abudhabi.taxi.models.Data
import symevan.abudhabi.taxi.models.ImageResponse
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.networks.NetworkCallback
import symevan.abudhabi.taxi.waitFor

/** NetworkManager as the app calls it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {
    private val net = NetworkManager.getInstance()
    private val mobile = "0501234567"
    private val screen = object : NetworkChangeInterface { override fun onServerError(connected: Boolean) {} }

    /** The listener's reply to [call]: the response, or onFailure's networkError flag. */
    private fun reply(call: (NetworkCallbackListener) -> Unit): Any {
        // Whichever callback fires stores its result here. A Boolean means failure, so callers
        // tell the two outcomes apart by type.
        var out: Any? = null
        call(object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) { out = symeVanResponse }
            override fun onFailure(networkError: Boolean) { out = networkError }
        })
        return waitFor { out }
    }

    /**
     * A failure's Boolean cannot be cast to SymeVanResponse, and data!! throws on a reply without
     * data, so either case fails the test at the call.
     */
    private fun data(call: (NetworkCallbackListener) -> Unit): Data = (reply(call) as SymeVanResponse).data!!

    @Before
    fun setUp() = App.backend()

    @Test
    fun loginSendsAnOtpThatSignsTheUserIn() {
        // Backend answers status 1 only for a registered number, after making the OTP that lastOtp
        // reads below.
        assertEquals(1, data { net.login(mobile, it) }.status)
        val signedIn = data { net.validateOTP(mobile, Backend.lastOtp(mobile), it) }
        assertEquals(1, signedIn.status)
        assertEquals("Ahmed Ali", signedIn.user?.name)
    }

    @Test
    fun aWrongOtpIsRejectedWithAMessage() {
        data { net.login(mobile, it) }
        // Adds one to the real code and wraps at 10000, keeping four digits, so the guess is
        // always wrong: 0420 becomes 0421, and 9999 becomes 0000.
        val wrong = String.format("%04d", (Backend.lastOtp(mobile).toInt() + 1) % 10000)
        val rejected = data { net.validateOTP(mobile, wrong, it) }
        assertEquals(0, rejected.status)
        assertEquals("Invalid verification code", rejected.message)
    }

    @Test
    fun aTaxiBookedNowIsAllocatedAndTheTripCompletes() {
        // bookNow takes no mobile number here, so the number is saved first.
        SharedPreferenceManager.getInstance().saveMobileNo(mobile)
        // MapActivity passes the longitude first
        val job = data { net.bookNow(screen, 54.3773, 24.4539, 54.6031, 24.4672, 3, "Corniche", "Airport", it) }
        assertEquals(1, job.status)
        val polls = ArrayList<Data>()
        // By default Backend moves a job one dispatch step per poll, so the polls read 5, 1, 1, 4,
        // 4, 6. The cap of 10 ends a job that never completes.
        while (polls.lastOrNull()?.status != 6 && polls.size < 10) polls.add(data { net.checkBookingJobStatus(screen, job.uid, it) })
        assertEquals(listOf(5, 1, 4, 6), polls.map { it.status }.distinct())
        val allocated = polls.first { it.status == 1 }
        assertEquals("Rashid Khan", allocated.driverName)
        assertNotNull(allocated.taxiNo)
        assertNotNull(allocated.arrivalTime)
    }

    @Test
    fun unreadableRepliesFailAndReAuthenticationPostsItsForm() {
        // Read before the swap so that the replacement server listens where the app already calls.
        val port = Backend.port()
        val login = CompletableFuture<Pair<String?, String>>()
        App.withoutServer {
            val odd = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            odd.createContext("/") { x ->
                val path = x.requestURI.path
                if (path.endsWith("Login.ashx")) {
                    login.complete(x.requestURI.rawQuery to x.requestBody.reader().readText())
                    x.sendResponseHeaders(204, -1) // the re-authentication answers with no body
                    x.close()
                    return@createContext
                }
                val reply = when {
                    // An authentication failure, which the test expects to send the app to
                    // Login.ashx and to reach onServerError.
                    path.endsWith("JobStatus") -> "{\"success\":false,\"error\":{\"messageEn\":\"Authentication failed\"}}"
                    path.contains("InsertImages") -> "<html>Service Unavailable</html>"
                    else -> "{\"error\":{\"code\":500}}" // no success flag, and an error with no message
                }.toByteArray()
                x.sendResponseHeaders(200, reply.size.toLong())
                x.responseBody.use { it.write(reply) }
            }
            odd.start()
            try {
                // An error reply with no success flag must fail without counting as a network
                // error.
                assertEquals(false, reply { net.login(mobile, it) })
                var told: Boolean? = null
                net.checkBookingJobStatus(object : NetworkChangeInterface { override fun onServerError(connected: Boolean) { told = connected } }, "2001", null)
                waitFor { told }
                // The timeout turns a re-authentication that never arrives into a failed test
                // instead of a hang.
                val (query, form) = login.get(10, TimeUnit.SECONDS)
                // The credentials travel in the form body, not in the URL.
                assertNull(query)
                assertTrue(form.contains("pwd="))
                val upload = CompletableFuture<Boolean>()
                net.submitComplaintImage(ComplainRequest("5001", 1, mobile, ""), object : NetworkCallback<ImageResponse>() {
                    override fun failure(errorMessage: String?, networkError: Boolean) { upload.complete(networkError) }
                })
                assertEquals(false, upload.get(10, TimeUnit.SECONDS))
            } finally {
                odd.stop(0)
            }
        }
    }

    @Test
    fun serverAndNetworkErrorsReachTheFailurePath() {
        val port = Backend.port()
        // Frees Backend's port so that the failing server can bind it.
        Backend.stop()
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        try {
            assertEquals(false, reply { net.login(mobile, it) })
        } finally {
            failing.stop(0)
        }
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the same login must report a network error.
        shadowOf(cm).setActiveNetworkInfo(null)
        try {
            assertEquals(true, reply { net.login(mobile, it) })
        } finally {
            // Restarts Backend on its old port, which also reloads its seed state.
            Backend.start(port)
        }
    }
}
