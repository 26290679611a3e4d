/*
 * Hooked to the first slave input of a LayoutSmartKeyActivate, this watcher reads and focuses
 * fields through that layout's binding rather than through the Editable it receives.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

// Moves the focus to the second input once the first one holds a character
class FirstSlaveInputWatcher(
    private val LayoutSmartKeyActivate: LayoutSmartKeyActivate
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val length = LayoutSmartKeyActivate.binding.slaveInput1.getText().length
        // Exactly one character is needed, so an empty field or a longer pasted string leaves the
        // focus where it is.
        if (length == 1) {
            LayoutSmartKeyActivate.binding.slaveInput2.requestFocus()
            LayoutSmartKeyActivate.binding.slaveInput2.setSelection(
                LayoutSmartKeyActivate.binding.slaveInput2.getText().length
            )
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
