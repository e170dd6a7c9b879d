/*
 * Declares one callback that hands the listener an ArrayList of StatusDescription options after a
 * status is toggled.
 */
package symevan.abudhabi.taxi.listeners

import java.util.ArrayList

import symevan.abudhabi.taxi.models.StatusDescription

interface FilterStatusListener {

    /**
     * Called when any status is checked or unchecked
     */

    fun onStatusChecked(filterOptions: ArrayList<StatusDescription>)
}
