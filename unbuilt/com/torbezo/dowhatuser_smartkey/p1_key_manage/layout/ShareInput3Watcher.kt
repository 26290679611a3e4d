package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

class ShareInput3Watcher(val activity: LayoutSmartKeyShare) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        // One character moves on to the fourth box; clearing it returns focus to the second box.
        if (activity.binding.editTextInput3.text.length == 1) {
            activity.binding.editTextInput4.requestFocus()
            activity.binding.editTextInput4.setSelection(activity.binding.editTextInput4.text.length)
        } else if (activity.binding.editTextInput3.text.isEmpty()) {
            // Cursor goes to the end of the previous box so the next backspace clears it.
            activity.binding.editTextInput2.requestFocus()
            activity.binding.editTextInput2.setSelection(activity.binding.editTextInput2.text.length)
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
