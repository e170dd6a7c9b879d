/*
 * Wraps a failed call's cause, keeping the cause's message. The constructor is private, so
 * instances come only from the two factories.
 */
package symevan.abudhabi.taxi.networks

import java.io.IOException

/**
 * A failed Retrofit call: an I/O failure on the way, or anything else that went wrong.
 */
class RetrofitException private constructor(message: String?, cause: Throwable) : RuntimeException(message, cause) {

    companion object {
        fun networkError(exception: IOException) = RetrofitException(exception.message, exception)

        fun unexpectedError(exception: Throwable) = RetrofitException(exception.message, exception)
    }
}
