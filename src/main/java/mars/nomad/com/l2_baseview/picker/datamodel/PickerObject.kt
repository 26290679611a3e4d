/*
 * Serializable picker item holding a display value, selected and empty flags, an optional date and
 * an arbitrary payload.
 */
package mars.nomad.com.l2_baseview.picker.datamodel

import java.io.Serializable
import java.util.Date

data class PickerObject(
    var `value`: String,
    var isSelected: Boolean = false,
    var isEmpty: Boolean = false,
    var dateObject: Date? = null,
    var obj: Any = Any()
):Serializable
