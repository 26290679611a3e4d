/*
 * Links the second slave input of a LayoutSmartKeyActivate to its neighbours by reading and
 * focusing fields through that layout's binding.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.text.Editable
import ui.anim.SimpleTextWatcher

// Moves the focus forward when a character is entered and back when the input is cleared
class SecondSlaveInputWatcher(
    private val LayoutSmartKeyActivate: LayoutSmartKeyActivate
) :
    SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val length = LayoutSmartKeyActivate.binding.slaveInput2.getText().length
        // One character jumps forward to the third field, an empty field jumps back to the first,
        // and longer text leaves the focus alone.
        if (length == 1) {
            LayoutSmartKeyActivate.binding.slaveInput3.requestFocus()
            LayoutSmartKeyActivate.binding.slaveInput3.setSelection(
                LayoutSmartKeyActivate.binding.slaveInput3.getText().length
            )
        } else if (LayoutSmartKeyActivate.binding.slaveInput2.getText().length == 0) {
            LayoutSmartKeyActivate.binding.slaveInput1.requestFocus()
            // The cursor goes to the end, so after field 2 is cleared the next backspace deletes
            // the character in field 1.
            LayoutSmartKeyActivate.binding.slaveInput1.setSelection(
                LayoutSmartKeyActivate.binding.slaveInput1.getText().length
            )
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
