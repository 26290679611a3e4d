/*
 * Starts a fresh search with the typed text when the key event carries the Enter key code.
 */
package com.torbezo.mars.l13_juso.fragment

import android.view.KeyEvent
import android.view.View

class EnterKeyListener(
    private val fragment: DFragmentDaumPostCode
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            fragment.searchAddress(
                fragment.binding!!.editViewSearch.text.toString(),
                true
            )
        }
        // Returning false leaves the key event unconsumed, so the field still handles it.
        return false
    }
}
