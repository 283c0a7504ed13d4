/*
 * Stand-in for Anko (org.jetbrains.anko, commons), which no registry serves: the alert DSL and the
 * indeterminate progress dialog the app calls, built on android.app.AlertDialog and ProgressDialog.
 */
package org.jetbrains.anko

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewManager

/**
 * Collects the parts of an alert; [show] builds the dialog of type [D] and shows it.
 */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var title: CharSequence?
    var customView: View?

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun onCancelled(handler: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

/**
 * The AlertDialog.Builder is made only when the dialog is built, so a theme the init block sets
 * on [ctx] is the one the dialog resolves.
 */
internal class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    override var title: CharSequence? = null
    var message: CharSequence? = null
    override var customView: View? = null
    private var positive: Pair<String, (DialogInterface) -> Unit>? = null
    private var negative: Pair<String, (DialogInterface) -> Unit>? = null
    private var cancelled: ((DialogInterface) -> Unit)? = null

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        positive = buttonText to onClicked
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        negative = buttonText to onClicked
    }

    override fun onCancelled(handler: (dialog: DialogInterface) -> Unit) {
        cancelled = handler
    }

    fun build(): AlertDialog {
        val builder = AlertDialog.Builder(ctx)
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        customView?.let { builder.setView(it) }
        positive?.let { (text, onClicked) -> builder.setPositiveButton(text) { dialog, _ -> onClicked(dialog) } }
        negative?.let { (text, onClicked) -> builder.setNegativeButton(text) { dialog, _ -> onClicked(dialog) } }
        cancelled?.let { handler -> builder.setOnCancelListener { handler(it) } }
        return builder.create()
    }

    override fun show(): AlertDialog = build().apply { show() }
}

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<AlertDialog> =
    AndroidAlertBuilder(this).apply(init)

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: AlertBuilder<DialogInterface>.() -> Unit
): AlertBuilder<AlertDialog> = AndroidAlertBuilder(this).apply {
    this.message = message
    this.title = title
    init()
}

/** A positive button labelled with the platform's "yes" text. */
fun AlertBuilder<*>.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(ctx.getString(android.R.string.yes), handler)

/** Sets the dialog's content to the one view that [dsl] adds. */
fun AlertBuilder<*>.customView(dsl: ViewManager.() -> Unit) {
    val holder = AnkoContextImpl(ctx, this)
    holder.dsl()
    customView = holder.view
}

/** Creates a spinner progress dialog and shows it. */
fun Context.indeterminateProgressDialog(message: CharSequence? = null): ProgressDialog =
    ProgressDialog(this).apply {
        isIndeterminate = true
        setProgressStyle(ProgressDialog.STYLE_SPINNER)
        message?.let { setMessage(it) }
        show()
    }
