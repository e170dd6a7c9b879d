package symevan.abudhabi.taxi.models

import java.io.Serializable

/**
 * Setters are private, so only deserialization fills these; a missing "success" reads as false.
 */
class SymeVanResponse : Serializable {

    var data: Data? = null
        private set

    var error: Error? = null
        private set

    var success: Boolean = false
        private set
}
