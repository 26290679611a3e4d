package androidx.camera.camera2.internal

import androidx.recyclerview.widget.RecyclerView
import mars.nomad.com.l2_baseview.picker.LayoutDateTimePicker
import mars.nomad.com.l2_baseview.picker.datamodel.PickerObject
import scroller.PickerScrollListener

/** The app's merged helper under this name: scrolls the picker's hour list to its selected item. */
class i_2(private val items: List<PickerObject>, private val picker: LayoutDateTimePicker) : Runnable {
    override fun run() = scrollToSelected(picker.binding.hourList, items)
}

/** Smooth-scrolls [list] so that the first selected item of [items] sits in its centre. */
internal fun scrollToSelected(list: RecyclerView, items: List<PickerObject>) {
    try {
        val index = items.indexOf(items.firstOrNull { it.isSelected })
        if (index == RecyclerView.NO_POSITION) return
        list.layoutManager?.startSmoothScroll(PickerScrollListener(list.context).apply { position = index })
    } catch (e: Exception) {
    }
}
