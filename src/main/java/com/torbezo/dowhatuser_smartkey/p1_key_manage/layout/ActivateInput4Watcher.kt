/*
 * Moves focus back from slaveInput4 to slaveInput3 once slaveInput4 is empty, placing the cursor
 * after slaveInput3's text.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

class ActivateInput4Watcher(val activity: LayoutSmartKeyActivate) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // Reads slaveInput4 from the binding rather than from the editable argument.
        if (activity.binding.slaveInput4.text.isEmpty()) {
            activity.binding.slaveInput3.requestFocus()
            // Puts the cursor after the existing text, e.g. at offset 1 for one character.
            activity.binding.slaveInput3.setSelection(activity.binding.slaveInput3.text.length)
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
