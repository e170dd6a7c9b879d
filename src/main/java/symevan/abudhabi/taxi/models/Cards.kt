/*
 * Describes a saved payment card as Gson fills it, and private setters keep it read-only to other
 * code. When "cardmask" is missing, the digits "4111" and "1111" give "4111 **** **** 1111", and a
 * missing half appears as the text "null".
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Cards : Serializable {
    @SerializedName("CardBrand")
    var cardBrand: String? = null
        private set
    @SerializedName("CardID")
    var cardID: String? = null
        private set
    @SerializedName("BankName")
    var bankName: String? = null
        private set
    @SerializedName("Last4Digits")
    var last4Digits: String? = null
        private set
    @SerializedName("First4Digits")
    var first4Digits: String? = null
        private set
    @SerializedName("Token")
    var token: String? = null
        private set
    /**
     * Without a "cardmask" key the mask is made from the card's first and last digits.
     */
    @SerializedName("cardmask")
    var cardMask: String? = null
        get() = field ?: "$first4Digits **** **** $last4Digits"
}
