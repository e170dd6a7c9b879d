/*
 * Declares two separate callbacks on one listener: a boolean result for adding a contact, and a
 * list of OfficeLocation points of interest filtered by type.
 */
package symevan.abudhabi.taxi.listeners

import java.util.ArrayList

import symevan.abudhabi.taxi.models.OfficeLocation

interface OnContactListener {
    /**
     * Callback method to notify when contact is added
     */
    fun onContactAdded(isAdded: Boolean)

    /**
     * Callback method to notify when POIs added by type
     */
    fun onPOIsAdded(officeLocationsByType: ArrayList<OfficeLocation>)
}
