/*
 * Checks UnitUtils' fare rounding, and its conversions between epoch seconds, displayed date
 * strings and picked calendar fields.
 */
package symevan.abudhabi.taxi.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// BaseApplication.onCreate needs Firebase before any test code can start it
@RunWith(RobolectricTestRunner::class)
class UnitUtilsTest {
    @Test
    fun fareIsShownWithTwoDecimalsAfterTheQuarterStep() {
        // the fare calculator moves 23.6 up to the next 0.25 step
        val amount = 23.6 + (0.25 - UnitUtils.getModValue(23.6, 0.25))
        assertEquals("23.75", UnitUtils.getRoundOffValue(amount))
        assertEquals("12.00", UnitUtils.getRoundOffValue(12.0))
        assertEquals("8.68", UnitUtils.getRoundOffValue(8.675))
        assertEquals("", UnitUtils.getRoundOffValue(null))
    }

    @Test
    fun serverTimesAreShownInGmtAndPickedTimesReadBack() {
        // 1 March 2024 06:30:00 GMT
        assertEquals("01 Mar 2024, 06:30 AM", UnitUtils.getDateTimeGMT(1709274600))
        assertEquals("06:30 AM", UnitUtils.getTimeGMT(1709274600))
        assertEquals("01/03/2024 06:30 AM", UnitUtils.getDateTimeInFormatGMT(1709274600))

        // Month 2 is March, because months count from zero as in java.util.Calendar; the strings
        // below show it as 01 Mar.
        val pickup = UnitUtils.getTimeStamp(2024, 2, 1, 18, 5)
        assertEquals("01 Mar 2024, 06:05 PM", UnitUtils.getDateTime(pickup))
        assertEquals("06:05 PM", UnitUtils.getTime(18, 5))
        // The date string read back gives the day's start in seconds; getDate(year, month, day)
        // gives milliseconds, hence the division.
        assertEquals(UnitUtils.getDate(2024, 2, 1) / 1000, UnitUtils.getDate(UnitUtils.getDate(pickup)))
        assertEquals(null, UnitUtils.getDate("not a date"))
    }
}
