/*
 * Base callback with empty hooks; subclasses override only what they need.
 */
package symevan.abudhabi.taxi.networks

open class NetworkCallback<T> {

    open fun success(response: T?) {

    }

    open fun success(rawResponse: String) {

    }

    open fun failure(errorMessage: String?, networkError: Boolean) {

    }

}
