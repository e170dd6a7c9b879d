/*
 * Holds an error code with messages in Arabic and English.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class Error : Serializable {
    val code: Int = 0
    val messageAr: String? = null
    val messageEn: String? = null
}
