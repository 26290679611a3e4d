/*
 * Serves both as a row-layout spacing strategy and as a byte-block step of a message encoder, with
 * variant choosing the branch in distribute and exceedsBounds. The layout methods move item bounds
 * in place, using the free space AbstractLayoutHelper reports for the RowLayouter. encode copies
 * input characters behind a reserved first slot and stores the block length there when required.
 * It then writes every buffered value, masked by an offset that depends on the codeword position.
 */
package app.codec2

import app.callback.LayoutCallback
import app.codec.Encoder
import app.codec.EncoderContext
import com.google.android.gms.internal.firebase_auth_api.e_2
import com.google.android.gms.internal.measurement.g4_2
import fill.FullnessCheck
import java.util.LinkedList
import app.internal.u_2
import layout.LayoutItem
import layout.RowLayouter

class Base256Encoder(@JvmField val variant: Int) : SpacingStrategy, LayoutCallback, FullnessCheck, e_2, g4_2, Encoder {

    override fun distribute(layout: RowLayouter, list: LinkedList<LayoutItem>) {
        when (variant) {
            0 -> {
                // Variant 0 splits the free vertical space into rowSize + 1 gaps and moves each
                // item down by a growing shift. For example, 40 free pixels and 3 items give gaps
                // of 10 and shifts of 10, 20 and 30.
                val space = AbstractLayoutHelper.getFreeVertical(layout) / (layout.rowSize + 1)
                var shift = 0
                for (n in list) {
                    val rect = n.bounds
                    shift += space
                    rect.top += shift
                    rect.bottom += shift
                }
            }
            1 -> {
                // Variant 1 centres the row horizontally by moving every item right by half the
                // free width.
                val offset = AbstractLayoutHelper.getFreeHorizontal(layout) / 2
                for (n in list) {
                    val rect = n.bounds
                    rect.left += offset
                    rect.right += offset
                }
            }
            else -> {
                val space = AbstractLayoutHelper.getFreeHorizontal(layout) / layout.rowSize
                var shift = space
                for (n in list) {
                    val rect = n.bounds
                    if (rect.right == layout.rightBorder()) {
                        val diff = layout.rightBorder() - rect.right
                        rect.left += diff
                        rect.right = layout.rightBorder()
                    } else {
                        rect.right -= shift
                        shift += space
                    }
                    rect.left -= shift
                }
            }
        }
    }

    /**
     * Reports full once the cursor start reaches or passes the right border.
     */
    override fun isFull(layout: RowLayouter): Boolean = layout.cursorStart >= layout.rightBorder()

    override fun exceedsBounds(layout: RowLayouter): Boolean = when (variant) {
        3 -> !(layout.cursorEnd - layout.itemSize >= layout.leftBorder() || layout.cursorEnd >= layout.rightBorder())
        else -> !(layout.cursorEnd >= layout.rightBorder() || layout.cursorEnd - layout.itemSize >= layout.leftBorder())
    }

    override fun encode(ctx: EncoderContext) {
        val buffer = StringBuilder()
        buffer.append(0.toChar()) //Initialize length field

        while (ctx.hasMoreCharacters()) {
            buffer.append(ctx.currentChar())
            ctx.pos += 1

            val newMode = u_2.G0(ctx.message, ctx.pos, 5)
            // The character that triggered this check has already been appended and consumed, so
            // it stays in this block.
            if (newMode != 5) {
                // Leave this mode once the look-ahead picks another one
                ctx.newEncoding = 0
                break
            }
        }

        // The reserved first slot is excluded from the count, and the length field is counted as
        // one codeword even though it can grow to two below.
        val dataCount = buffer.length - 1
        val lengthFieldSize = 1
        val currentSize = ctx.codewordCount() + dataCount + lengthFieldSize
        ctx.updateSymbolInfo(currentSize)
        val mustPad = (ctx.symbolInfo!!.dataCapacity - currentSize) > 0
        // The length is stored only when more input follows or the symbol still has spare
        // capacity; otherwise the leading slot stays zero. Lengths up to 249 take one value; 300
        // becomes 300 / 250 + 249 = 250, followed by an inserted 300 % 250 = 50.
        if (ctx.hasMoreCharacters() || mustPad) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else if (dataCount <= 1555) {
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            } else {
                throw IllegalStateException("Message length not in valid ranges: $dataCount")
            }
        }
        for (i in 0 until buffer.length) { // Write codewords
            // Each value is masked with a pseudo-random offset derived from the codeword position.
            val c = (ctx.codewordCount() + 1) * 149 % 255 + 1 + buffer[i].code
            ctx.writeCodeword(if (c <= 255) c.toChar() else (c - 256).toChar())
        }
    }
}
