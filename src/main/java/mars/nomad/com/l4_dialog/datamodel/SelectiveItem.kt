/*
 * Holds one selectable menu entry: its label, selected flag and payload.
 */
package mars.nomad.com.l4_dialog.datamodel

import java.io.Serializable

data class SelectiveItem(
    var menuName: String = "",
    var isSelected: Boolean = false,
    var item: Any? = null
) : Serializable
