/*
 * Shared listener bookkeeping for connectivity providers. Subclasses report states through
 * dispatchChange and supply subscribe and unsubscribe. The base calls subscribe on the first add
 * and unsubscribe when the last listener is removed.
 */
package symevan.abudhabi.taxi.networks

import android.os.Handler
import android.os.Looper
import symevan.abudhabi.taxi.networks.ConnectivityProvider.ConnectivityStateListener
import symevan.abudhabi.taxi.networks.ConnectivityProvider.NetworkState

/**
 * Keeps the listeners and subscribes to the system only while there is at least one. Changes
 * reach the listeners on the main thread.
 */
abstract class ConnectivityProviderBaseImpl : ConnectivityProvider {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableSetOf<ConnectivityStateListener>()
    /**
     * Keeps subscribe from running on every add, and unsubscribe from running again once the set
     * is already empty.
     */
    private var subscribed = false

    override fun addListener(listener: ConnectivityStateListener) {
        // The set ignores a listener that is added twice, so a single remove detaches it.
        listeners.add(listener)
        if (!subscribed) {
            subscribe()
            subscribed = true
        }
    }

    override fun removeListener(listener: ConnectivityStateListener) {
        listeners.remove(listener)
        if (subscribed && listeners.isEmpty()) {
            unsubscribe()
            subscribed = false
        }
    }

    protected fun dispatchChange(state: NetworkState) {
        // The set is copied before iterating, so a listener may add or remove listeners from
        // inside onStateChange.
        handler.post { listeners.toList().forEach { it.onStateChange(state) } }
    }

    protected abstract fun subscribe()

    protected abstract fun unsubscribe()
}
