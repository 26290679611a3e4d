/*
 * Moves focus from input2 to input3 when input2 holds one character, and back to input1 when
 * input2 is emptied, placing the cursor after the target's text.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

class ShareInput2Watcher(val activity: LayoutSmartKeyShare) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // Any other length, such as 2, matches neither branch and leaves focus where it is.
        if (activity.binding.input2.text.length == 1) {
            activity.binding.input3.requestFocus()
            activity.binding.input3.setSelection(activity.binding.input3.text.length)
        } else if (activity.binding.input2.text.isEmpty()) {
            activity.binding.input1.requestFocus()
            activity.binding.input1.setSelection(activity.binding.input1.text.length)
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
