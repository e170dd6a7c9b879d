package symevan.abudhabi.taxi.networks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

/**
 * Provides information about the network connectivity.
 *
 * USAGE:
 * private val connectivityProvider = ConnectivityProvider.createProvider(this)
 * ...
 * connectivityProvider.addListener(this)
 * ...
 * override fun onStateChange(state: NetworkState) {
 * ...
 * }
 */
interface ConnectivityProvider {

    fun addListener(listener: ConnectivityStateListener)

    /**
     * Reads the current state on demand. It does not depend on any listener being registered.
     */
    fun getNetworkState(): NetworkState

    fun removeListener(listener: ConnectivityStateListener)

    /**
     * Broadcasts connection state changes.
     */
    fun interface ConnectivityStateListener {

        // As a fun interface, the listener can be passed as a lambda. Remove it with the same
        // instance.
        fun onStateChange(state: NetworkState)

    }

    /**
     * Represents connectivity capabilities of an active internet connected network
     */
    sealed class NetworkState {

        /**
         * Indicates not connected state
         */
        object NotConnectedState : NetworkState()

        /**
         * Indicates a connected state. Use this state to check the network capabilities of the
         * connected network.
         */
        sealed class ConnectedState(val hasInternet: Boolean) : NetworkState() {

            /**
             * Connected when sdk version is N or above
             */
            data class Connected(val capabilities: NetworkCapabilities) :
                ConnectedState(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))

            /**
             * Connected when sdk version below N
             */
            data class ConnectedLegacy(val networkInfo: NetworkInfo) :
                ConnectedState(networkInfo.isConnectedOrConnecting)

        }


    }

    companion object {
        fun createProvider(context: Context): ConnectivityProvider {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return when {
                // The default-network callback needs API 24 (N), so older versions fall back to
                // the broadcast-based provider. Legacy states set hasInternet from
                // isConnectedOrConnecting, so it can be true while still connecting.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> ConnectivityProviderImpl(cm)

                // This implementation is only meant to be used on earlier android versions.
                else -> ConnectivityProviderLegacyImpl(context, cm)
            }
        }
    }


}
