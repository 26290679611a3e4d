/*
 * Keeps the cellular video-playback preference as a LitePal row. getOrCreate loads the stored row
 * or saves a new one that defaults to 1 (allowed), and flipAndSave toggles the value and saves it.
 */
package mars.nomad.com.dowhatuser_common.db

import database.DatabaseHelper
import java.io.Serializable
import org.litepal.crud.DataSupport

data class DoWhatUserSetting(
    var playVideoOnCellular: Int = 1
): DataSupport(), Serializable {
    companion object {
        fun getOrCreate(): DoWhatUserSetting {
            return DatabaseHelper.findOne(DoWhatUserSetting::class.java) as DoWhatUserSetting? ?: DoWhatUserSetting().apply {
                save()
            }
        }
    }

    fun flipAndSave() {
        try {
            // Only 1 turns into 0, so every other value becomes 1: for example 1 gives 0, while 0
            // or 5 gives 1.
            this.playVideoOnCellular = 0.takeIf { playVideoOnCellular == 1 } ?: 1
            this.save()
        } catch(e: Exception) {
            // Save failures are ignored.
        }
    }


    fun isPlayVideoOnCellular() = playVideoOnCellular == 1
}
