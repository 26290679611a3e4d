/*
 * Writes debug lines under its own PLog tag, apart from ErrorLogger's.
 */
package logging

import android.util.Log

/** Door-lock debug log. */
object PLog {
    const val TAG = "PLog"

    @JvmStatic
    fun d(message: String) = Log.d(TAG, message)
}
