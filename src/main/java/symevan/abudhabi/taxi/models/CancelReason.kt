/*
 * Holds a reason code with English and Arabic text; private setters leave filling to reflection.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class CancelReason : Serializable{
    var code:Int? = null
        private set
    var reasonEn: String? = null
        private set
    var reasonAr: String? = null
        private set
}
