/*
 * Defines a callback for reacting when internet access is unavailable.
 */
package zalroria.com.listeners

interface InternetConnectionListener {
	fun onInternetUnavailable()
}
