// Stand-in for the wheel-picker view library that CommonGenericDialog2020 uses (served by no registry here): a
// scrolling wheel of text items, over the platform's NumberPicker, with the members the dialog calls.
package wheelpicker

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.NumberPicker

class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    /** The items' labels, one per position. */
    var data: List<String> = emptyList()
        set(value) {
            field = value
            displayedValues = null
            minValue = 0
            maxValue = maxOf(value.size - 1, 0)
            displayedValues = if (value.isEmpty()) null else value.toTypedArray()
        }

    /** The selected item's text colour (the platform picker colours all its items alike). */
    var selectedItemTextColor: Int = 0
        set(value) {
            field = value
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) textColor = value
        }

    /** Whether the wheel is drawn curved; the platform picker draws one style. */
    var isCurved: Boolean = false

    val currentItemPosition: Int get() = value

    fun setSelectedItemPosition(position: Int) {
        value = position
    }
}
