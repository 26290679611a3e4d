/*
 * Moves focus forward from input1 to input2 as soon as input1 holds exactly one character, placing
 * the cursor after input2's text.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

class ShareInput1Watcher(val activity: LayoutSmartKeyShare) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // Only a length of exactly 1 advances; empty or longer text leaves focus where it is.
        if (activity.binding.input1.text.length == 1) {
            activity.binding.input2.requestFocus()
            activity.binding.input2.setSelection(activity.binding.input2.text.length)
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
