/*
 * Wraps ContextCompat. checkSelfPermission yields PERMISSION_GRANTED or PERMISSION_DENIED, and
 * ColorResolver is the Compat object itself, so both paths give the same colour.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** ContextCompat's colour and permission look-ups under the names the callers use. */
object ContextColors {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    object Compat {
        fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    }

    val ColorResolver = Compat
}
