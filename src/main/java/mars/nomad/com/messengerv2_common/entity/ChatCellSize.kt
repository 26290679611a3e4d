/*
 * Keeps a stored row of chat bubble sizes: the maximum widths for sent and received cells, plus a
 * coopHeight that is always 200. The widths are u_2.u minus fixed dp offsets, converted to pixels
 * with the injected Context. initAndGet reuses the stored row, and clearAndGet replaces it.
 */
package mars.nomad.com.messengerv2_common.entity

import android.content.Context
import util.dpToPx
import app.internal.u_2
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.litepal.crud.DataSupport
import java.io.Serializable

data class ChatCellSize(var sendMaxWidth: Int, var receiveMaxWidth: Int, var coopHeight: Int) :
    DataSupport(), Serializable {

    companion object : KoinComponent {
        /**
         * Injected lazily, so Koin must be started before either size method runs.
         */
        val context: Context by inject()

        // Max widths for sent and received cells: screen width minus the surrounding paddings and margins
        private fun calculateNewSize(): List<Int> = listOf(
            (u_2.u.toDouble() - context.dpToPx(60) - context.dpToPx(20) - 4 * context.dpToPx(5) - context.dpToPx(9) - context.dpToPx(28) - context.dpToPx(5) - context.dpToPx(10)).toInt(),
            (u_2.u.toDouble() - context.dpToPx(36) - context.dpToPx(60) - 4 * context.dpToPx(5) - context.dpToPx(9) - context.dpToPx(28) - context.dpToPx(5) - context.dpToPx(10)).toInt()
        )

        /**
         * Sent cells subtract 152 dp and received cells 168 dp, so the received limit is 16 dp's
         * worth of pixels narrower.
         */
        fun clearAndGet(): ChatCellSize {
            // Deleting every row first keeps findFirst in initAndGet from returning stale values.
            deleteAll(ChatCellSize::class.java)
            return calculateNewSize().let {
                ChatCellSize(sendMaxWidth = it[0], receiveMaxWidth = it[1], coopHeight = 200).apply {
                    save()
                }
            }
        }

        /**
         * A stored row is returned unchanged even if the measurements have changed since; only
         * clearAndGet recomputes them.
         */
        fun initAndGet() = findFirst(ChatCellSize::class.java) ?: calculateNewSize().let {
            ChatCellSize(sendMaxWidth = it[0], receiveMaxWidth = it[1], coopHeight = 200).apply {
                save()
            }
        }
    }
}
