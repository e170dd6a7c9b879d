/*
 * Reports network state on older SDKs by listening for the connectivity-change broadcast and
 * reading the deprecated NetworkInfo API. subscribe and unsubscribe register and unregister the
 * same receiver instance. Each broadcast is resolved into a single NetworkState and passed to
 * dispatchChange, while getNetworkState reads the active network info directly.
 */
package symevan.abudhabi.taxi.networks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import symevan.abudhabi.taxi.networks.ConnectivityProvider.NetworkState

class ConnectivityProviderLegacyImpl(
    private val context: Context,
    private val cm: ConnectivityManager
) : ConnectivityProviderBaseImpl() {

    private val receiver = ConnectivityReceiver()

    override fun subscribe() {
        @Suppress("DEPRECATION")
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun unsubscribe() {
        context.unregisterReceiver(receiver)
    }

    /**
     * Any non-null active info counts as ConnectedLegacy even when it is not connected; its
     * hasInternet then comes from isConnectedOrConnecting and is false.
     */
    override fun getNetworkState(): NetworkState {
        val networkInfo = cm.activeNetworkInfo

        @Suppress("DEPRECATION")
        return if (networkInfo != null)
            NetworkState.ConnectedState.ConnectedLegacy(networkInfo)
        else
            NetworkState.NotConnectedState
    }


    private inner class ConnectivityReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val currentNetworkInfo = cm.activeNetworkInfo
            @Suppress("DEPRECATION")
            val otherNetworkInfo = intent.getParcelableExtra<NetworkInfo?>(ConnectivityManager.EXTRA_NETWORK_INFO)

            val networkState = if (currentNetworkInfo != null && currentNetworkInfo.isConnectedOrConnecting) {
                // Current Network connected
                NetworkState.ConnectedState.ConnectedLegacy(currentNetworkInfo)
            }
            // Change in connectivity & Other Network connected -> Other network is the new connection
            else if (currentNetworkInfo != null &&
                otherNetworkInfo != null &&
                currentNetworkInfo.isConnectedOrConnecting != otherNetworkInfo.isConnectedOrConnecting) {
                // Reached only when the active network exists but is neither connected nor
                // connecting while the broadcast's network is, so the broadcast's network is
                // reported.
                NetworkState.ConnectedState.ConnectedLegacy(otherNetworkInfo)
            }
            // Current Network is not null -> Current Network is the only network available
            else if (currentNetworkInfo != null) {
                // The active network exists but is unusable, and the extra is absent or shares its
                // status; the state is still ConnectedLegacy, with hasInternet false.
                NetworkState.ConnectedState.ConnectedLegacy(currentNetworkInfo)
            }
            // Other Network is not null -> Other Network is the only network available
            else if (otherNetworkInfo != null) {
                NetworkState.ConnectedState.ConnectedLegacy(otherNetworkInfo)
            }
            // No active Network Info
            else {
                NetworkState.NotConnectedState
            }

            dispatchChange(networkState)
        }
    }

}
