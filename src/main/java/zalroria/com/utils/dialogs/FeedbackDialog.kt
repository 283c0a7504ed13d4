/*
 * Builds and immediately shows an alert dialog whose custom view stacks two text labels above one
 * text input field with a hint. It keeps the shown dialog and the input field so callers can read
 * the entered text or dismiss the dialog.
 */
package zalroria.com.utils.dialogs

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import zalroria.com.R
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.design.textInputEditText
import org.jetbrains.anko.design.textInputLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.AnkoContext

class FeedbackDialog( ui:AnkoContext<View>) {
    lateinit var feedbackText: TextInputEditText
    lateinit var cancelButton: TextView
    lateinit var okButton: TextView
lateinit var dialog: DialogInterface

init {
    dialog  = ui.ctx.alert {
        customView {

            verticalLayout {

                val padding = dip(16)
                setPadding(padding, padding, padding, padding)
                textView("Report")
                textView(R.string.lorem)

               textInputLayout {

                   hint = context.getString(R.string.app_name)
                // This is assigned inside the builder lambda during construction, so it can be
                // read once the constructor has returned, and it holds whatever the user types.
                feedbackText = textInputEditText {

                    textSize = 16f
                }
            }
            }
        }

    }.show()

}
}
