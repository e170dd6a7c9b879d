/*
 * Reports the default network's state through the platform network-callback API, which this
 * provider uses on SDK N and above. subscribe and unsubscribe register and unregister the same
 * callback instance. That callback turns capability changes and network loss into NetworkState
 * values passed to dispatchChange, while getNetworkState queries the active network once on
 * demand.
 */
package symevan.abudhabi.taxi.networks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import symevan.abudhabi.taxi.networks.ConnectivityProvider.NetworkState

class ConnectivityProviderImpl(private val cm: ConnectivityManager) :
    ConnectivityProviderBaseImpl() {

    private val networkCallback = ConnectivityCallback()

    override fun subscribe() {
        cm.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unsubscribe() {
        cm.unregisterNetworkCallback(networkCallback)
    }

    override fun getNetworkState(): NetworkState {
        val activeNetwork = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(activeNetwork)

        // A null capabilities result, for example when there is no active network, is reported as
        // not connected.
        return if (capabilities != null)
            NetworkState.ConnectedState.Connected(capabilities)
        else
            NetworkState.NotConnectedState
    }


    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            dispatchChange(
                NetworkState.ConnectedState.Connected(capabilities)
            )
        }

        override fun onLost(network: Network) {
            dispatchChange(NetworkState.NotConnectedState)
        }

    }
}
