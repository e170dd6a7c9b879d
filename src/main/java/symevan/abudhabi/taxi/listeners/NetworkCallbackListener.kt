/*
 * Result callback pair: onSuccess receives a SymeVanResponse, and onFailure receives a
 * network-error flag.
 */
package symevan.abudhabi.taxi.listeners

import symevan.abudhabi.taxi.models.SymeVanResponse

interface NetworkCallbackListener {
    fun onSuccess(symeVanResponse: SymeVanResponse)
    fun onFailure(networkError: Boolean)
}
