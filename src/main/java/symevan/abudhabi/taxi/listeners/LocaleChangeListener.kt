/*
 * Declares a single callback carrying the Locale chosen after a language change.
 */
package symevan.abudhabi.taxi.listeners

import java.util.Locale

/**
 * Callback method to notify any language change
 */

interface LocaleChangeListener {
    fun onLocaleChange(locale: Locale)
}
