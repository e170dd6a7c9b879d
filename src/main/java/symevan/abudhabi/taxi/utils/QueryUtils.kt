/*
 * Helpers for map feature queries and for joining and cleaning text.
 */
package symevan.abudhabi.taxi.utils

import com.esri.arcgisruntime.data.QueryParameters
import com.esri.arcgisruntime.security.UserCredential

object QueryUtils {
    /**
     * A UAE mobile number as typed after the +971 picker: an optional 0, then 50, 52, 54, 55, 56
     * or 58 and seven digits, optionally spaced like "50 123 4567".
     */
    const val mobileFormatRegex = "^0?5[024568] ?\\d{3} ?\\d{4}$"

    /**
     * The account of the map services on this machine.
     */
    @get:JvmName("credentialsValue")
    val credentials = UserCredential("taxi", "taxi")

    /**
     * The property's JVM getter is renamed above because it would otherwise clash with this
     * function's JVM signature.
     */
    fun getCredentials() = credentials

    /**
     * All fields and the geometry of the features matching the where clause, or of every feature
     * when there is none.
     */
    fun getQueryParams(where: String?): QueryParameters = QueryParameters().apply {
        where?.let { whereClause = it }
        isReturnGeometry = true
        // "*" asks the service for every attribute field.
        outFields.add("*")
    }

    /**
     * Example: null or "" followed by "Road" gives "Road", while "Villa 5" gives "Villa 5, Road";
     * the result is never null.
     */
    fun appendWithComma(text: String?, append: String): String? =
        if (text.isNullOrEmpty()) append else "$text, $append"

    fun appendWithNewLine(text: String?, append: String): String? =
        if (text.isNullOrEmpty()) append else "$text\n$append"

    /**
     * Null stays null; "+971 50" gives "97150".
     */
    fun getOnlyDigits(text: String?): String? = text?.filter { it.isDigit() }
}
