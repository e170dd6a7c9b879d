/*
 * Declares one callback that reports a server error together with a connectivity flag.
 */
package symevan.abudhabi.taxi.listeners

/**
 * Callback method to notify change in network status
 */
interface NetworkChangeInterface {
    fun onServerError(connected: Boolean)
}
