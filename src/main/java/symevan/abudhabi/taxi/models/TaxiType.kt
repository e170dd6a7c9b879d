/*
 * Serializable taxi category that holds a code, En and Ar titles and descriptions, and an image
 * URL, all nullable.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class TaxiType : Serializable {

    var code: Int? = null

    var titleEn: String? = null

    var titleAr: String? = null

    var descriptionEn: String? = null

    var descriptionAr: String? = null

    var imageUrl: String? = null

}
