/*
 * Declares one fare-calculation callback that takes a single isAdded flag.
 */
package symevan.abudhabi.taxi.listeners

interface OnCalculateFareListener {
    fun onCalculateFare(isAdded: Boolean)
}
