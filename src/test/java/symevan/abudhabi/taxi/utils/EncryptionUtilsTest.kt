/*
 * Checks that EncryptionUtils turns a job id into a link-safe token and back again, and that any
 * string it did not produce decrypts to null.
 */
package symevan.abudhabi.taxi.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// BaseApplication.onCreate needs Firebase before any test code can start it
@RunWith(RobolectricTestRunner::class)
class EncryptionUtilsTest {
    @Test
    fun jobIdRoundTripsThroughAUrlSafeLinkParameter() {
        val encrypted = EncryptionUtils.encrypt("4711")!!
        assertTrue(encrypted, encrypted.matches(Regex("[A-Za-z0-9_-]+")))
        assertEquals("4711", EncryptionUtils.decrypt(encrypted))
    }

    @Test
    fun anythingElseDecryptsToNull() {
        assertNull(EncryptionUtils.decrypt(""))
        assertNull(EncryptionUtils.decrypt("4711"))
        assertNull(EncryptionUtils.decrypt("not+a/valid=link"))
        // Swaps the first character between A and B, so the token differs by one character and
        // must still be rejected.
        val tampered = EncryptionUtils.encrypt("4711")!!.let { (if (it[0] == 'A') "B" else "A") + it.drop(1) }
        assertNull(EncryptionUtils.decrypt(tampered))
    }
}
