/*
 * A Runnable that acts only for kind 25. It passes the picker's minute list and the items to
 * scrollToSelected. Every other kind does nothing.
 */
package androidx.camera.camera2.internal

import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject

/** The app's merged helper under this name: kind 25 scrolls the picker's minute list to its selected item. */
class v_2(private val kind: Int, private val items: List<PickerObject>, private val picker: LayoutDateTimePicker) : Runnable {
    override fun run() {
        if (kind == 25) scrollToSelected(picker.binding.minuteList, items)
    }
}
