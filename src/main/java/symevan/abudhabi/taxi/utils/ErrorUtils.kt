/*
 * Reports exceptions to Firebase Crashlytics without rethrowing them, and can throw a deliberate
 * crash.
 */
package symevan.abudhabi.taxi.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object ErrorUtils
{
    fun catchException(exception: Exception)
    {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    fun recordError(error: Throwable)
    {
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    fun forceCrash()
    {
        // Uncaught by callers, this ends the app.
        throw RuntimeException("This is a crash")
    }
}
