/*
 * Bundles row-layout spacing, a fullness check, settings JSON parsing, a byte-range copy, a UTF-8
 * check and two encoder modes chosen by variant. Variant 14 writes one character, or a pair of
 * digits, per call as a single codeword and switches modes with latch codewords. Any other variant
 * packs groups of four 6-bit values into three bytes. Both encode paths advance ctx.pos, rely on
 * updateSymbolInfo before reading symbolInfo, and set ctx.newEncoding to choose the next mode. The
 * padding getter supplies the mode number passed to u_2.G0. The no-argument constructor uses
 * variant 7, which takes the else paths everywhere.
 */
package app.codec2

import android.os.Looper
import android.support.v4.media.a_2
import app.callback.LayoutCallback
import app.codec.Encoder
import app.codec.EncoderContext
import com.google.android.gms.internal.firebase_auth_api.e_2
import com.google.android.gms.internal.firebase_auth_api.f1_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.firebase.crashlytics.internal.common.h0_2
import fill.FullnessCheck
import java.util.LinkedList
import app.internal.u_2
import layout.LayoutItem
import layout.RowLayouter
import org.json.JSONException
import org.json.JSONObject
import settings.SettingsParser
import settingsdata.AppSettings
import settingsdata.FeatureFlags
import settingsdata.SessionSettings
import settingsdata.Settings

class ModeEncoder : SpacingStrategy, LayoutCallback, FullnessCheck, e_2, g4_2, l3_2, SettingsParser, Encoder {
    /**
     * Selects the branch in distribute, encode and padding.
     */
    @JvmField
    val variant: Int

    constructor() {
        variant = 7
    }

    constructor(variant: Int) {
        this.variant = variant
    }

    constructor(variant: Int, unused: Int) {
        this.variant = variant
    }

    override fun distribute(layout: RowLayouter, list: LinkedList<LayoutItem>) {
        when (variant) {
            0 -> {
                // Variant 0 centres the row vertically.
                val offset = AbstractLayoutHelper.getFreeVertical(layout) / 2
                for (n in list) {
                    val rect = n.bounds
                    rect.top += offset
                    rect.bottom += offset
                }
            }
            // Variant 1 leaves every item where it is.
            1 -> {}
            2 -> {
                // Variant 2 splits the free width into rowSize gaps. An item at the left border
                // keeps its left edge and widens by one gap. Every other item moves its left edge
                // by the current shift and its right edge by the shift plus one gap. Each item
                // therefore grows by one gap, and later items move further right.
                val space = AbstractLayoutHelper.getFreeHorizontal(layout) / layout.rowSize
                var shift = space
                for (n in list) {
                    val rect = n.bounds
                    if (rect.left == layout.leftBorder()) {
                        val diff = rect.left - layout.leftBorder()
                        rect.left = layout.leftBorder()
                        rect.right = rect.right - diff + shift
                        continue
                    }
                    rect.left += shift
                    shift += space
                    rect.right += shift
                }
            }
            else -> if (layout.rowSize != 1) {
                // Other variants use rowSize - 1 gaps and skip a single item. Items touching the
                // right border stay where they are, and the others move left by a growing shift;
                // for example, a gap of 10 gives shifts of 10, 20 and so on.
                val space = AbstractLayoutHelper.getFreeHorizontal(layout) / (layout.rowSize - 1)
                var shift = 0
                for (n in list) {
                    val rect = n.bounds
                    if (rect.right == layout.rightBorder()) {
                        val diff = layout.rightBorder() - rect.right
                        rect.left += diff
                        rect.right = layout.rightBorder()
                        continue
                    }
                    shift += space
                    rect.right -= shift
                    rect.left -= shift
                }
            }
        }
    }

    /**
     * Never reports full.
     */
    override fun isFull(layout: RowLayouter): Boolean = false

    /**
     * An item counts as out of bounds only when it does not start at the left border and would end
     * past the right border.
     */
    override fun exceedsBounds(layout: RowLayouter): Boolean =
        layout.cursorStart + layout.itemSize > layout.rightBorder() && layout.cursorStart > layout.leftBorder()

    val padding: Int
        get() = when (variant) {
            14 -> 0
            else -> 4
        }

    override fun encode(ctx: EncoderContext) {
        val msg = ctx.message

        when (variant) {
            // Only whether at least two digits follow pos matters. A pair is written as one
            // codeword and pos advances by 2.
            14 -> {
                var count = 0

                var i = ctx.pos
                val len = msg.length
                while (i < len && msg[i] in '0'..'9') {
                    count++
                    i++
                }

                val newPos: Int
                if (count >= 2) {
                    val first = msg[ctx.pos].code
                    val second = msg[ctx.pos + 1]
                    if (first !in 48..57 || second !in '0'..'9') {
                        throw IllegalArgumentException("not digits: " + first.toChar() + second)
                    }
                    ctx.writeCodeword(a_2.b(second.code, -48, (first - 48) * 10, 130).toChar())
                    newPos = ctx.pos + 2
                } else {
                    var c = ctx.currentChar().code
                    // When u_2.G0 answers with a mode other than 0, a latch codeword for that mode
                    // is written (for example, 240 for mode 4 or 231 for mode 5). newEncoding is
                    // set and the method returns without consuming the character. Any answer
                    // outside 1..5 throws.
                    val newMode = u_2.G0(msg, ctx.pos, padding)
                    if (newMode != padding) {
                        when (newMode) {
                            1 -> {
                                ctx.writeCodeword('\u00e6')
                                ctx.newEncoding = 1
                            }
                            2 -> {
                                ctx.writeCodeword('\u00ef')
                                ctx.newEncoding = 2
                            }
                            3 -> {
                                ctx.writeCodeword('\u00ee')
                                ctx.newEncoding = 3
                            }
                            4 -> {
                                ctx.writeCodeword(240.toChar())
                                ctx.newEncoding = 4
                            }
                            5 -> {
                                ctx.writeCodeword(231.toChar())
                                ctx.newEncoding = 5
                            }
                            else -> throw IllegalStateException("Illegal mode: $newMode")
                        }
                        return
                    }
                    // When u_2.D0 is true, the 235 prefix is written first and 128 is subtracted,
                    // so 200 becomes 235 and then 73.
                    if (u_2.D0(c.toChar())) {
                        ctx.writeCodeword('\u00eb')
                        c -= 128
                    }
                    // Single characters are written as their code plus 1, so 'A' (65) becomes 66.
                    ctx.writeCodeword((c + 1).toChar())
                    newPos = ctx.pos + 1
                }
                ctx.pos = newPos
            }
            else -> {
                val temp = StringBuilder()
                val codewords = ctx.codewords
                while (ctx.hasMoreCharacters()) {
                    var c = ctx.currentChar().code
                    // Codes 32..63 are kept as they are. Every other code has 64 subtracted, so
                    // 'A' (65) becomes 1; codes outside 64..94 are first passed to u_2.A0.
                    if (c < 32 || c > 63) {
                        if (c < 64 || c > 94) {
                            u_2.A0(c.toChar())
                        }
                        c -= 64
                    }
                    temp.append(c.toChar())
                    ctx.pos++

                    if (temp.length < 4) {
                        continue
                    }
                    codewords.append(unpackTriplet(temp))
                    temp.delete(0, 4)

                    // The mode is rechecked only after a whole group, with padding (4 in this
                    // branch) as the current mode.
                    if (u_2.G0(msg, ctx.pos, padding) != padding) {
                        ctx.newEncoding = 0
                        break
                    }
                }
                // 31 is appended as an end marker. temp held 0 to 3 values after the loop, so it
                // now holds 1 to 4 values.
                temp.append(0x1f.toChar())
                try {
                    val count = temp.length
                    if (count == 0) {
                        return
                    }
                    // When only the marker is present, capacity is grown by one codeword if the
                    // remaining input (minus skipAtEnd) does not fit. Encoding then ends without
                    // writing anything if that input fits into at most two free codewords.
                    if (count == 1) {
                        ctx.updateSymbolInfo(ctx.codewordCount())
                        var remaining = ctx.symbolInfo!!.dataCapacity - ctx.codewordCount()
                        val available = msg.length - ctx.skipAtEnd - ctx.pos
                        if (available > remaining) {
                            ctx.updateSymbolInfo(ctx.codewordCount() + 1)
                            remaining = ctx.symbolInfo!!.dataCapacity - ctx.codewordCount()
                        }
                        if (available <= remaining && remaining <= 2) {
                            return
                        }
                    }
                    if (count > 4) {
                        throw IllegalStateException("Count must not exceed 4")
                    }
                    // restChars are the real values before the marker. If input is exhausted and
                    // at most two of them remain, they are redone in another mode by moving pos
                    // back and clearing symbolInfo. The packed group is written instead when at
                    // least three codewords would still be free.
                    val restChars = count - 1
                    val endVal: String = unpackTriplet(temp)
                    var restInAscii: Boolean = !ctx.hasMoreCharacters() && restChars <= 2
                    if (restChars <= 2) {
                        ctx.updateSymbolInfo(ctx.codewordCount() + restChars)
                        if (ctx.symbolInfo!!.dataCapacity - ctx.codewordCount() >= 3) {
                            ctx.updateSymbolInfo(ctx.codewordCount() + endVal.length)
                            restInAscii = false
                        }
                    }
                    if (restInAscii) {
                        ctx.symbolInfo = null
                        ctx.pos -= restChars
                    } else {
                        codewords.append(endVal)
                    }
                } finally {
                    // Reset the encoding mode.
                    ctx.newEncoding = 0
                }
            }
        }
    }

    /**
     * Unlike the C40Encoder version, the URLs are read from the app object and
     * max_custom_exception_events from the session object, with a default of 8. A missing app,
     * session or features object, or a missing status, url, reports_url or ndk_reports_url, raises
     * JSONException.
     */
    @Throws(JSONException::class)
    override fun parseSettings(provider: h0_2, settings: JSONObject): Settings {
        val settingsVersion = settings.optInt("settings_version", 0)
        val cacheDuration = settings.optInt("cache_duration", 3600)
        val appJsonObject = settings.getJSONObject("app")
        val status = appJsonObject.getString("status")
        val url = appJsonObject.getString("url")
        val reportsUrl = appJsonObject.getString("reports_url")
        val ndkReportsUrl = appJsonObject.getString("ndk_reports_url")
        val updateRequired = appJsonObject.optBoolean("update_required", false)
        val appSettings = AppSettings(status, url, reportsUrl, ndkReportsUrl, updateRequired)
        val maxCustomExceptionEvents = settings.getJSONObject("session").optInt("max_custom_exception_events", 8)
        val sessionSettings = SessionSettings(maxCustomExceptionEvents, 4)
        val collectReports = settings.getJSONObject("features").optBoolean("collect_reports", true)
        val featureFlags = FeatureFlags(collectReports)
        val expiresAt = if (settings.has("expires_at")) {
            settings.optLong("expires_at")
        } else {
            cacheDuration.toLong() * 1000L + System.currentTimeMillis()
        }
        return Settings(expiresAt, appSettings, sessionSettings, featureFlags, settingsVersion, cacheDuration)
    }

    /**
     * Returns a new array holding length bytes of array, starting at offset; System.arraycopy
     * throws if the range runs past the source.
     */
    override fun g(
        offset: Int,
        length: Int,
        array: ByteArray
    ): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(array, offset, copy, 0, length)
        return copy
    }

    companion object {
        @JvmField
        var instance: ModeEncoder? = null

        /**
         * 바이트 배열의 지정된 범위가 올바른 UTF-8인지 확인하는 함수.
         */
        @JvmStatic
        fun isValidUtf8(startOffset: Int, endOffset: Int, array: ByteArray): Boolean {
            // Bytes are signed, so ASCII bytes are 0 or more and lead bytes are negative. A lead
            // below -32 (0xE0) starts a two-byte sequence, below -16 (0xF0) a three-byte sequence,
            // and otherwise a four-byte sequence. Continuation bytes must be at most -65 (0xBF).
            var index = startOffset
            // 앞쪽의 ASCII 바이트는 건너뛴다
            while (index < endOffset && array[index] >= 0) {
                index++
            }

            while (index < endOffset) {
                var next = index + 1
                val byte1 = array[index].toInt()
                if (byte1 < 0) {
                    if (byte1 < -32 /*0b11100000*/) {
                        // 2바이트 시퀀스
                        if (next >= endOffset) {
                            return false
                        }
                        // -62 is 0xC2, so the overlong leads 0xC0 and 0xC1 are rejected.
                        if (byte1 >= -62) {
                            index = next + 1
                            if (array[next] <= -65) {
                                continue
                            }
                        }
                        return false
                    }
                    if (byte1 < -16 /*0b11110000*/) {
                        // 3바이트 시퀀스
                        if (next < endOffset - 1) {
                            val index1 = next + 1
                            val byte2 = array[next].toInt()
                            // After 0xE0 the second byte must be at least 0xA0 (-96) to exclude
                            // overlong forms. After 0xED it must be below 0xA0 to exclude
                            // surrogates.
                            if (byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)) {
                                index = index1 + 1
                                if (array[index1] <= -65) {
                                    continue
                                }
                            }
                            return false
                        }
                    } else if (next < endOffset - 2) {
                        // 4바이트 시퀀스
                        val index1 = next + 1
                        val byte2 = array[next].toInt()
                        // This expression is zero only for leads 0xF0..0xF4 whose second byte
                        // keeps the code point within U+10000..U+10FFFF.
                        if (byte2 <= -65 && ((byte2 + 112 + (byte1 shl 28)) shr 30) == 0) {
                            val index2 = index1 + 1
                            if (array[index1] <= -65) {
                                next = index2 + 1
                                if (array[index2] <= -65) {
                                    index = next
                                    continue
                                }
                            }
                        }
                        return false
                    }
                    // 범위 끝에서 잘린 시퀀스
                    val processor = f1_2.a
                    val last = array[next - 1].toInt()
                    when (endOffset - next) {
                        0 -> if (last <= -12) {
                            return last == 0
                        }
                        1 -> {
                            val byte2 = array[next].toInt()
                            if (last <= -12 && byte2 <= -65) {
                                return (last xor (byte2 shl 8)) == 0
                            }
                        }
                        2 -> {
                            val byte2 = array[next].toInt()
                            val byte3 = array[next + 1].toInt()
                            if (last <= -12 && byte2 <= -65 && byte3 <= -65) {
                                return (last xor (byte2 shl 8) xor (byte3 shl 16)) == 0
                            }
                        }
                        else -> throw AssertionError()
                    }
                    return false
                }
                // ASCII bytes that follow a multibyte sequence advance one at a time.
                index = next
            }
            return true
        }

        /**
         * [sb]의 앞쪽 최대 네 개의 6비트 값을 최대 세 개의 8비트 문자로 묶는다.
         *
         * @param sb 묶을 값들
         * @return 묶인 문자열
         */
        @JvmStatic
        fun unpackTriplet(sb: StringBuilder): String {
            // Missing values count as zero and min(count, 3) bytes are returned. For example,
            // values 1, 2, 3 and 4 give 270532 (0x420C4), which is written as 4, 32 and 196.
            val count = sb.length

            if (count == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }

            val value = (sb[0].code shl 18) +
                ((if (count >= 2) sb[1] else '\u0000').code shl 12) +
                ((if (count >= 3) sb[2] else '\u0000').code shl 6) +
                (if (count >= 4) sb[3] else '\u0000').code

            val second = value.shr(16).and(0x000000ff)
            val third = value.shr(8).and(0x000000ff)
            val forth = value.and(0x000000ff)

            val result = StringBuilder(3)
            result.append(second.toChar())

            if (count >= 2) {
                result.append(third.toChar())
            }
            if (count >= 3) {
                result.append(forth.toChar())
            }

            return result.toString()
        }

        /**
         * Looper.myLooper() is null on a thread without a looper, so the result is true only on
         * the main looper's thread.
         */
        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
