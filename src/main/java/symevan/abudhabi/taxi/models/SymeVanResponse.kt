package symevan.abudhabi.taxi.models

import java.io.Serializable

/**
 * Read-only, so only deserialization fills these; a missing "success" reads as false.
 */
class SymeVanResponse : Serializable {

    @get:JvmName("dataValue")
    val data: Data? = null

    fun getData() = data

    val error: Error? = null

    val success: Boolean = false
}
