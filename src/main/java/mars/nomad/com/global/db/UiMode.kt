/*
 * Keeps the UI mode as one LitePal row, created as light on first lookup.
 */
package mars.nomad.com.global.db

import java.io.Serializable
import logging.ErrorLogger
import org.litepal.crud.DataSupport

data class UiMode(
    var mode: Int = 0,
) : DataSupport(), Serializable {
    companion object {

        const val MODE_LIGHT = 0
        const val MODE_DARK = 1

        fun findOrCreate() : UiMode = DataSupport.findFirst(UiMode::class.java)
            ?: UiMode()
                .also { db -> db.save() }
    }

    fun isDarkMode(): Boolean = mode == MODE_DARK

    /**
     * Any mode other than MODE_LIGHT becomes MODE_LIGHT. If save fails, the error is logged but
     * the mode stays toggled in memory.
     */
    fun reverse() {
        try {
            mode = if (mode == MODE_LIGHT) MODE_DARK else MODE_LIGHT
            this.save()
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }
}
