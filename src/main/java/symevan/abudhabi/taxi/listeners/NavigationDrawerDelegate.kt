/*
 * Declares one argument-free callback that fires when the navigation menu is clicked.
 */
package symevan.abudhabi.taxi.listeners

interface NavigationDrawerDelegate {
    fun onNavigationMenuClick()
}
