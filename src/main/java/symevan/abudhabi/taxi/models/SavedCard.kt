/*
 * Holds the card payment details for a job, as mapped by Gson.
 */
package symevan.abudhabi.taxi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only cardID is a constructor property, so equals, hashCode, toString and copy ignore every other
 * field.
 */
data class SavedCard(
        @SerializedName("CardID")
        var cardID: String? = null
): Serializable {
    @SerializedName("BankTransactionID")
    var bankTransactionID: String? = null

    /**
     * This is the only non-null field, and it starts empty.
     */
    @SerializedName("JobID")
    var jobID: String = ""

    @SerializedName("MobileNo")
    var mobileNo: String? = null

    @SerializedName("TipAmount")
    var tipAmount: String? = null

    @SerializedName("Token")
    var token: String? = null

    @SerializedName("UniqueQRID")
    var uniqueQRID: String? = null
}
