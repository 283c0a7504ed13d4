/*
 * Callback that receives the package list after a subscription.
 */
package zalroria.com.listeners

import zalroria.com.model.account.subscriptions.PackageList

interface SubscriptionListener {
	fun onPackageSubscribed(packageList: PackageList)
}
