/*
 * Turns epoch-second timestamps into the date and time strings the screens show, and reads some of
 * them back, all through one private format and parse pair. Every call builds a new
 * SimpleDateFormat, so no formatter is shared between calls. Only the pattern, the zone (device or
 * GMT) and the locale vary. Fares and remainders go through BigDecimal built from the double's
 * shortest decimal form, so 2.345 shows as "2.35".
 */
package symevan.abudhabi.taxi.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Times are epoch seconds unless a name says otherwise. Plain names format and parse in the
 * device's time zone, like the Calendar the screens use; the GMT ones show the server's stored
 * times as they are.
 */
object UnitUtils {
    private const val DATE = "dd MMM yyyy"
    private const val TIME = "hh:mm a"
    private const val DATE_TIME = "dd MMM yyyy, hh:mm a"

    /**
     * Seconds are multiplied by 1000 for Date, so 3600 with TIME and gmt gives "01:00 AM". Without
     * gmt the formatter keeps the device zone.
     */
    private fun format(seconds: Long, pattern: String, gmt: Boolean = false, locale: Locale = Locale.ENGLISH): String =
        SimpleDateFormat(pattern, locale).apply { if (gmt) timeZone = TimeZone.getTimeZone("GMT") }
            .format(Date(seconds * 1000))

    private fun parse(text: String, pattern: String): Long? =
        try {
            // Parses in the device zone, and dividing by 1000 drops the milliseconds. On a GMT+4
            // device, "01:00 AM" gives -10800. Anything unreadable, ParseException included, gives
            // null instead of throwing.
            SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)?.time?.div(1000)
        } catch (e: Exception) {
            null
        }

    fun getDateTime(seconds: Long) = format(seconds, DATE_TIME)

    fun getDateTimeGMT(seconds: Long) = format(seconds, DATE_TIME, true)

    /**
     * Same moment and pattern as getDateTimeGMT, but with Arabic month names and AM/PM markers.
     */
    fun getDateTimeGMTar(seconds: Long) = format(seconds, DATE_TIME, true, Locale("ar"))

    fun getTimeGMT(seconds: Long) = format(seconds, TIME, true)

    fun getDateInFormat(seconds: Long) = format(seconds, DATE, true)

    fun getDateInDifferentFormat(seconds: Long) = format(seconds, "dd/MM/yyyy")

    fun getDateTimeInFormatGMT(seconds: Long) = format(seconds, "dd/MM/yyyy hh:mm a", true)

    /**
     * The ETA the job status gives, in whole minutes, as shown after "Arriving in"; other text as
     * it is.
     */
    fun getFormattedTime(eta: String): String = eta.trim().toLongOrNull()?.let { "$it min" } ?: eta

    fun getDate(seconds: Long) = format(seconds, DATE)

    fun getTime(seconds: Long) = format(seconds, TIME)

    /**
     * Reads back a date getDate showed; null if it can't.
     */
    fun getDate(text: String): Long? = parse(text, DATE)

    /**
     * Reads back a time getTime showed (on 1 January 1970); null if it can't.
     */
    fun getTime(text: String): Long? = parse(text, TIME)

    /**
     * Midnight of that day in MILLISECONDS; month counts from 0 and may overflow, like Calendar.
     */
    fun getDate(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis

    /**
     * Builds 1 January 1970 at that hour and minute in the device zone, then formats in that same
     * zone. Hour 18, minute 5 therefore shows "06:05 PM" in any zone.
     */
    fun getTime(hour: Int, minute: Int): String =
        getTime(Calendar.getInstance().apply { clear(); set(1970, Calendar.JANUARY, 1, hour, minute) }.timeInMillis / 1000)

    /**
     * clear() zeroes every field first, so the current time's seconds and milliseconds don't leak
     * in. The result is whole-minute epoch seconds in the device zone.
     */
    fun getTimeStamp(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute) }.timeInMillis / 1000

    fun getDateAndTime(seconds: Long) = Date(seconds * 1000)

    /**
     * A fare as shown: two decimals, halves rounded up; empty when there is none.
     */
    fun getRoundOffValue(value: Double?): String =
        value?.let { BigDecimal.valueOf(it).setScale(2, RoundingMode.HALF_UP).toPlainString() } ?: ""

    /**
     * The remainder keeps the sign of value. Because both sides are exact decimals, 10.5 mod 0.1
     * gives 0.0 rather than a binary leftover near 0.1. A zero divisor throws ArithmeticException.
     */
    fun getModValue(value: Double, divisor: Double): Double =
        BigDecimal.valueOf(value).remainder(BigDecimal.valueOf(divisor)).toDouble()
}
