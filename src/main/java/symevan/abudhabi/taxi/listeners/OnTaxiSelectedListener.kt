/*
 * Declares one callback that passes the TaxiType the user picked from a list.
 */
package symevan.abudhabi.taxi.listeners

import symevan.abudhabi.taxi.models.TaxiType

interface OnTaxiSelectedListener {
    /**
     * Callback method to notify when taxi type is selected in list
     */

    fun onTaxiSelected(taxiType: TaxiType)
}
