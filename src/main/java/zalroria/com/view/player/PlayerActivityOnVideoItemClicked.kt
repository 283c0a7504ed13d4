/*
 * Configures an Anko alert dialog offering a subscription: the positive button opens
 * SubscriptionActivity for a result, and the negative button only dismisses the dialog.
 */
package zalroria.com.view.player

import android.content.DialogInterface

import zalroria.com.R
import zalroria.com.view.account.subscription.SubscriptionActivity

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.startActivityForResult

class PlayerActivityOnVideoItemClicked(private val activity: PlayerActivity) :
    (AlertBuilder<DialogInterface>) -> Unit {
        override fun invoke(builder: AlertBuilder<DialogInterface>) {
            builder.ctx.setTheme(R.style.AppAlertDialog)
            builder.positiveButton(activity.getString(R.string.subscribe_now)) {
                // Request code 1254 marks this launch when PlayerActivity receives the result.
                activity.startActivityForResult<SubscriptionActivity>(1254)
            }
            builder.negativeButton(activity.getString(R.string.no_thanks)) {}
        }
    }
