/*
 * Groups Responsibilities under one section name and keeps the list it was given rather than a
 * copy.
 */
package symevan.abudhabi.taxi.models

import java.io.Serializable

class Rights(individualSection: String, duties: ArrayList<Responsibilities>): Serializable {
    var section:String
    var duties: ArrayList<Responsibilities>

    init {
        this.section = individualSection
        this.duties = duties
    }
}
