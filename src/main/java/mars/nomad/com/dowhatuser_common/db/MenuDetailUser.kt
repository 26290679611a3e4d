/*
 * Selectable menu detail entry: a title with an order number and selection flag.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

data class MenuDetailUser ( var seq: Int = 0,
                            val title: String,
                            var isSelected: Boolean = false) : Serializable
