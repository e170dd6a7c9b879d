/*
 * Holds the reply to an image request: a success flag, a message and an optional Error.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class ImageResponse : Serializable {
    val error: Error? = null
    val message: String? = null
    val success: Boolean? = null
}
