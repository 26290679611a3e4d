/*
 * Moves focus from input3 to input4 when input3 holds one character, and back to input2 when
 * input3 is emptied, placing the cursor after the target's text.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

class ShareInput3Watcher(val activity: LayoutSmartKeyShare) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // Any other length, such as 2, matches neither branch and leaves focus where it is.
        if (activity.binding.input3.text.length == 1) {
            activity.binding.input4.requestFocus()
            activity.binding.input4.setSelection(activity.binding.input4.text.length)
        } else if (activity.binding.input3.text.isEmpty()) {
            activity.binding.input2.requestFocus()
            activity.binding.input2.setSelection(activity.binding.input2.text.length)
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
