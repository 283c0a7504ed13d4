/*
 * Stand-in for Anko's design module (org.jetbrains.anko.design), which no registry serves: the DSL
 * for the Material text field the app calls, on TextInputLayout and TextInputEditText.
 */
package org.jetbrains.anko.design

import android.view.ViewManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.internals.AnkoInternals

fun ViewManager.textInputLayout(init: TextInputLayout.() -> Unit): TextInputLayout =
    AnkoInternals.addView(this, ::TextInputLayout, init)

fun ViewManager.textInputEditText(init: TextInputEditText.() -> Unit): TextInputEditText =
    AnkoInternals.addView(this, ::TextInputEditText, init)
