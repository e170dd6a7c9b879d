/*
 * encrypt and decrypt form a pair. The output is the 12-byte IV followed by the GCM ciphertext and
 * its 16-byte tag, all Base64-encoded. decrypt splits the decoded bytes at IV_SIZE. Any exception
 * in either direction becomes null.
 */
package symevan.abudhabi.taxi.utils

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encodes a job id for the shared live-trip link and decodes it from the link: AES-GCM with the
 * app's key, a random IV in front, as URL-safe Base64 without padding.
 */
object EncryptionUtils {
    /**
     * Twelve bytes is GCM's standard IV length, and decrypt uses the same size to find where the
     * ciphertext starts.
     */
    private const val IV_SIZE = 12
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    /**
     * The 16-byte key selects AES-128, and changing it makes every link issued before unreadable.
     */
    private val key = SecretKeySpec("AbuDhabiTaxiTrip".toByteArray(), "AES")

    fun encrypt(text: String): String? = try {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        // Example: a 5-character id gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters
        // without padding.
        Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), FLAGS)
    } catch (e: Exception) {
        null
    }

    /**
     * Null for anything encrypt did not produce.
     */
    fun decrypt(text: String): String? = try {
        val bytes = Base64.decode(text, FLAGS)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A changed or truncated link fails the tag check in doFinal and ends in the catch.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_SIZE))
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    } catch (e: Exception) {
        null
    }
}
