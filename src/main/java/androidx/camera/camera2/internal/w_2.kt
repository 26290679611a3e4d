package androidx.camera.camera2.internal

import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject

/** The app's merged helper under this name: kind 16 scrolls the picker's AM/PM list to its selected item. */
class w_2(private val kind: Int, private val items: List<PickerObject>, private val picker: LayoutDateTimePicker) : Runnable {
    override fun run() {
        if (kind == 16) scrollToSelected(picker.binding.amPmList, items)
    }
}
