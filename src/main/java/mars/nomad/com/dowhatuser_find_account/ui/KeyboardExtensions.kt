/*
 * Keyboard helpers for views, built on the InputMethodManager.
 */
package mars.nomad.com.dowhatuser_find_account.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard that this view's window shows. */
fun View.hideKeyboard(context: Context) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** Takes the focus from this view and hides the soft keyboard. */
fun View.clearFocus(context: Context) {
    // Member functions win over extensions, so this calls View's own clearFocus and does not
    // recurse.
    clearFocus()
    hideKeyboard(context)
}
