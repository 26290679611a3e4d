/*
 * Moves focus back from input4 to input3 when input4 is emptied; unlike the input2 and input3
 * watchers, there is no forward step.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

class ShareInput4Watcher(val activity: LayoutSmartKeyShare) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // Reads input4 from the binding rather than from the editable argument.
        if (activity.binding.input4.text.isEmpty()) {
            activity.binding.input3.requestFocus()
            // Places the cursor after input3's text so further deletes remove its last character.
            activity.binding.input3.setSelection(activity.binding.input3.text.length)
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
