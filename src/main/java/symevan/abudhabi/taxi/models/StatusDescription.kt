/*
 * As a data class, equality and hashCode use only id, and the other fields stay null unless
 * deserialization fills them.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

data class StatusDescription(val id: String? = null) : Serializable {

    val name: String? = null

    val description_en: String? = null

    val description_ar: String? = null

    val color_hex: String? = null

}
