/*
 * Stand-in for Anko (org.jetbrains.anko, commons and sdk), which no registry serves: the view DSL
 * the app calls (AnkoContext, verticalLayout, textView), dip and textColor, on plain Android views.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

/**
 * A view manager without a parent view: it holds the context views are made with and the owner
 * they are made for.
 */
interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
}

/** Keeps the single view added to it. */
internal class AnkoContextImpl<T>(override val ctx: Context, override val owner: T) : AnkoContext<T> {
    private var added: View? = null

    val view: View
        get() = added ?: throw IllegalStateException("No view was added to $this")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        check(added == null) { "$this already holds a view" }
        params?.let { view.layoutParams = it }
        added = view
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        throw UnsupportedOperationException()
    }

    override fun removeView(view: View?) {
        throw UnsupportedOperationException()
    }
}

fun ViewManager.verticalLayout(init: LinearLayout.() -> Unit): LinearLayout =
    AnkoInternals.addView(this, ::LinearLayout) {
        orientation = LinearLayout.VERTICAL
        init()
    }

fun ViewManager.textView(text: CharSequence?): TextView =
    AnkoInternals.addView(this, ::TextView) { this.text = text }

fun ViewManager.textView(text: Int): TextView =
    AnkoInternals.addView(this, ::TextView) { setText(text) }

/** Density-independent pixels to pixels, e.g. 16 becomes 32 at density 2.0. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
