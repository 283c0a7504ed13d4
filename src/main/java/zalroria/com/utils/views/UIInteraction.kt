/*
 * Keeps one static list of registered views in a companion object, so a single call can enable or
 * disable all of them together. Small helpers also swap a RecyclerView's adapter to show a loader
 * or a message, tint an icon accent or grey, and toggle the enabled state of single views.
 * Registered views stay in the list until clear is called, across screens as well.
 */
package zalroria.com.utils.views

import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import zalroria.com.R
import zalroria.com.adapter.InfoAdapter

open class UIInteraction {

    companion object {
        /**
         * This list lives for the whole process, and each add appends without checking for
         * duplicates.
         */
        var views = ArrayList<View>()

        fun active(enable: Boolean) {

            if (views.size > 0) {
                for (v in views) {
                    v.isEnabled = enable
                }
            }
        }

        /**
         * Every overload appends to the same list, so whichever overload the compiler picks, the
         * result is the same.
         */
        fun add(view: TextInputEditText) {
            views.add(view)
        }

        fun add(view: EditText) {
            views.add(view)
        }

        fun add(view: Spinner) {
            views.add(view)
        }

        fun add(view: Button) {
            views.add(view)
        }

        fun add(view: View) {
            views.add(view)
        }

        fun add(view: TextView) {
            views.add(view)
        }

        fun clear() {
            views.clear()
        }

        fun add(view: RelativeLayout) {

            views.add(view)
        }

        fun showLoader(recyclerView: RecyclerView) {
            recyclerView.adapter = InfoAdapter(recyclerView.context)
        }

        fun showInfo(recyclerView: RecyclerView, msg: String) {

            val adapter = InfoAdapter(recyclerView.context)
            adapter.show(msg)
            recyclerView.adapter = adapter
        }

        fun colorMe(view: ImageView, activate: Boolean) {

            if (activate) {
                // SRC_IN paints the icon's opaque pixels in the given colour and keeps its shape.
                view.setColorFilter(ContextCompat.getColor(view.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
            } else {
                view.setColorFilter(ContextCompat.getColor(view.context, R.color.grey_text), PorterDuff.Mode.SRC_IN)

            }
        }

        fun activeEdittext(ed: EditText, active: Boolean) {
            ed.isEnabled = active

        }

        fun activeRecyclerview(rv: RecyclerView, active: Boolean) {
            rv.isEnabled = active

        }

        fun activetextview(tv: TextView, active: Boolean) {
            tv.isEnabled = active

        }

        fun activeImageView(iv: ImageView, active: Boolean) {
            iv.isEnabled = active
        }

    }
}
