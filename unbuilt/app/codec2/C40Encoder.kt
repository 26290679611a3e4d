/*
 * Combines row-layout spacing, lifecycle hooks, settings JSON parsing and a character encoder that
 * packs groups of three small values into two bytes. encode turns each input character into one or
 * more values with encodeChar and tracks codeword use through the context's symbol info. At the
 * end of input it trims the buffer with backtrack so that no lone value is left in a final group.
 * finish then writes the complete groups and, when needed, a closing 254 codeword, and hands
 * control back to encoding 0. getBlockSize, encodeChar and finish are open so that subclasses can
 * change the mode number and the character table.
 */
package app.codec2

import app.callback.LayoutCallback
import app.codec.Encoder
import app.codec.EncoderContext
import com.google.firebase.crashlytics.internal.common.h0_2
import java.util.LinkedList
import java.util.Locale
import app.internal.u_2
import layout.LayoutItem
import layout.RowLayouter
import org.json.JSONException
import org.json.JSONObject
import services.Lifecycle
import services.LifecycleListener
import settings.SettingsParser
import settingsdata.AppSettings
import settingsdata.FeatureFlags
import settingsdata.SessionSettings
import settingsdata.Settings

open class C40Encoder(@JvmField val variant: Int) : SpacingStrategy, LayoutCallback, Lifecycle, SettingsParser, Encoder {

    final override fun distribute(layout: RowLayouter, list: LinkedList<LayoutItem>) {
        var shift = 0
        when (variant) {
            // Variant 0 spreads items vertically into rowSize - 1 gaps, so the first item keeps
            // its place and the last reaches the far side. A single item is skipped because the
            // divisor would be zero. An item already at the top border stays where it is and takes
            // no gap.
            0 -> if (layout.rowSize != 1) {
                val space = AbstractLayoutHelper.getFreeVertical(layout) / (layout.rowSize - 1)
                for (n in list) {
                    val rect = n.bounds
                    if (rect.top == layout.topBorder()) {
                        val diff = rect.top - layout.topBorder()
                        rect.top = layout.topBorder()
                        rect.bottom -= diff
                        continue
                    }
                    shift += space
                    rect.top += shift
                    rect.bottom += shift
                }
            }
            1 -> {
                // Variant 1 uses rowSize + 1 gaps, which leaves space before the first item and
                // after the last.
                val space = AbstractLayoutHelper.getFreeHorizontal(layout) / (layout.rowSize + 1)
                for (n in list) {
                    val rect = n.bounds
                    shift += space
                    rect.left += shift
                    rect.right += shift
                }
            }
            else -> {
                // Other variants move every item left by half the free width.
                val offset = AbstractLayoutHelper.getFreeHorizontal(layout) / 2
                for (n in list) {
                    val rect = n.bounds
                    rect.left -= offset
                    rect.right -= offset
                }
            }
        }
    }

    /**
     * An item counts as out of bounds only when it does not start at the left border and would end
     * past the right border. An item wider than the row is therefore still placed at the start of
     * the row.
     */
    final override fun exceedsBounds(layout: RowLayouter): Boolean =
        layout.cursorStart > layout.leftBorder() && layout.cursorStart + layout.itemSize > layout.rightBorder()

    final override fun ignoreEvent(listener: LifecycleListener) {}

    final override fun notifyStart(listener: LifecycleListener) {
        listener.onStart()
    }

    /**
     * Mode number compared against the result of u_2.G0 in encode; subclasses override it.
     */
    open fun getBlockSize(): Int = 1

    override fun encode(ctx: EncoderContext) {
        val buffer = StringBuilder()
        while (ctx.hasMoreCharacters()) {
            val c: Char = ctx.currentChar()
            ctx.pos++
            var lastCharSize = encodeChar(c, buffer)
            // Each full group of three values becomes two codewords, so 7 buffered values count as
            // 4 pending codewords and the leftover value is not counted.
            val unwritten = (buffer.length / 3) shl 1
            val curCodewordCount = ctx.codewordCount() + unwritten
            ctx.updateSymbolInfo(curCodewordCount)
            val remainingCodewords = ctx.symbolInfo!!.dataCapacity - curCodewordCount
            if (!ctx.hasMoreCharacters()) {
                //Avoid having a single C40 value in the last triplet
                val removed: StringBuilder = StringBuilder()
                // With two leftover values, the last character is dropped unless exactly two
                // codewords remain. With one leftover value, characters are dropped while the last
                // one took more than three values or the remaining count is not exactly one.
                if (buffer.length % 3 == 2 && remainingCodewords != 2) {
                    lastCharSize = backtrack(ctx, buffer, removed, lastCharSize)
                }
                while (buffer.length % 3 == 1 && (lastCharSize > 3 || remainingCodewords != 1)) {
                    lastCharSize = backtrack(ctx, buffer, removed, lastCharSize)
                }
                break
            }
            // Mode changes are checked only on a group boundary, so no partial group is abandoned.
            if (buffer.length % 3 == 0) {
                val newMode: Int = u_2.G0(ctx.message, ctx.pos, getBlockSize())
                if (newMode != getBlockSize()) {
                    // Hand over to the default encoding, which switches to the new mode
                    ctx.newEncoding = 0
                    break
                }
            }
        }
        finish(ctx, buffer)
    }

    /**
     * The fabric, app and features objects are required, as are app.status, fabric.bundle_id and
     * fabric.org_id; getJSONObject and getString throw JSONException when any of them is missing.
     * A status of "new" selects the fixed apps endpoint; any other status formats the bundle id
     * into the template. Locale.US keeps the formatting independent of the device locale.
     */
    @Throws(JSONException::class)
    final override fun parseSettings(provider: h0_2, settings: JSONObject): Settings {
        val crashlyticsApiUrl = "https://update.crashlytics.com/spi/v1/platforms/android/apps"
        val googleAppsUrl = "https://update.crashlytics.com/spi/v1/platforms/android/apps/%s"
        val googleReportsUrl = "https://reports.crashlytics.com/spi/v1/platforms/android/apps/%s/reports"
        val googleMinidumpsUrl = "https://reports.crashlytics.com/sdk-api/v1/platforms/android/apps/%s/minidumps"
        val settingsVersion = settings.optInt("settings_version", 0)
        val cacheDuration = settings.optInt("cache_duration", 3600)
        val fabricJsonObject = settings.getJSONObject("fabric")
        val appJsonObject = settings.getJSONObject("app")
        val status = appJsonObject.getString("status")
        val isNewAppProtocol = "new" == status
        val identifier = fabricJsonObject.getString("bundle_id")
        val organizationId = fabricJsonObject.getString("org_id")
        val appsUrl = if (isNewAppProtocol) crashlyticsApiUrl else String.format(Locale.US, googleAppsUrl, identifier)
        val locale = Locale.US
        val reportsUrl = String.format(locale, googleReportsUrl, identifier)
        val minidumpsUrl = String.format(locale, googleMinidumpsUrl, identifier)
        val updateRequired = appJsonObject.optBoolean("update_required", false)
        val reportUploadVariant = appJsonObject.optInt("report_upload_variant", 0)
        val nativeReportUploadVariant = appJsonObject.optInt("native_report_upload_variant", 0)
        val appSettings = AppSettings(
            status,
            appsUrl,
            reportsUrl,
            minidumpsUrl,
            identifier,
            organizationId,
            updateRequired,
            reportUploadVariant,
            nativeReportUploadVariant
        )
        // Session limits are fixed at 8 and 4 here instead of being read from the JSON.
        val sessionSettings = SessionSettings(8, 4)
        val featureFlags = FeatureFlags(
            settings.getJSONObject("features").optBoolean("collect_reports", true)
        )
        // Without expires_at, the expiry is the current time plus cache_duration seconds; the
        // default of 3600 puts it one hour ahead.
        val expiresAt = if (settings.has("expires_at")) {
            settings.optLong("expires_at")
        } else {
            cacheDuration.toLong() * 1000L + System.currentTimeMillis()
        }
        return Settings(expiresAt, appSettings, sessionSettings, featureFlags, settingsVersion, cacheDuration)
    }

    /**
     * Deletes the last lastCharSize values from the buffer and steps pos back onto the character
     * that produced them. It encodes the character now at pos into removed and returns that size,
     * which the caller passes as lastCharSize on the next call. Clearing symbolInfo makes the next
     * updateSymbolInfo recompute it.
     */
    fun backtrack(
        ctx: EncoderContext,
        buffer: StringBuilder,
        removed: StringBuilder,
        lastCharSize: Int
    ): Int {
        val count = buffer.length
        buffer.delete(count - lastCharSize, count)
        ctx.pos--
        val c = ctx.currentChar()
        val newCharSize = encodeChar(c, removed)
        ctx.symbolInfo = null
        return newCharSize
    }

    /**
     * Counts pending codewords in the same way as encode, then chooses a branch by the number of
     * leftover values (rest).
     */
    open fun finish(ctx: EncoderContext, buffer: StringBuilder) {
        val unwritten = (buffer.length / 3) shl 1
        val rest: Int = buffer.length % 3
        val curCodewordCount = ctx.codewordCount() + unwritten
        ctx.updateSymbolInfo(curCodewordCount)
        val remainingCodewords: Int = ctx.symbolInfo!!.dataCapacity - curCodewordCount
        // Two leftover values: a zero value is padded on to complete the last group, so every
        // buffered value is written.
        if (rest == 2) {
            buffer.append(0.toChar())
            while (buffer.length >= 3) {
                writeTriplet(ctx, buffer)
            }
            if (ctx.hasMoreCharacters()) {
                ctx.writeCodeword(254.toChar())
            }
        } else if (remainingCodewords == 1 && rest == 1) {
            while (buffer.length >= 3) {
                writeTriplet(ctx, buffer)
            }
            if (ctx.hasMoreCharacters()) {
                ctx.writeCodeword(254.toChar())
            }
            // Stepping back makes the next encoding handle the character whose value was left out.
            ctx.pos--
        } else {
            if (rest != 0) throw IllegalStateException("Unexpected case. Please report!")
            while (buffer.length >= 3) writeTriplet(ctx, buffer)
            // A symbol that is filled exactly with no input left gets no closing 254.
            if (remainingCodewords > 0 || ctx.hasMoreCharacters()) ctx.writeCodeword(254.toChar())
        }
        // Every path that does not throw hands control back to encoding 0.
        ctx.newEncoding = 0
    }

    /**
     * C40에서의 특수문자와 일부 문자(대문자 영문, 숫자, 공백) 인코딩
     *
     * @param ch C40으로 변환할 문자
     * @param sb 블럭(StringBuilder)
     * @return [sb]에 추가된 값의 개수
     */
    open fun encodeChar(ch: Char, sb: StringBuilder): Int {
        val c = ch.code
        // Space maps to 3, digits map to 4..13 and capitals map to 14..39, for one value each; for
        // example, '7' (55) gives 11 and 'C' (67) gives 16. Every other character in 0..127 takes
        // a set value of 0, 1 or 2 followed by its index.
        when {
            /* 32 띄어쓰기 */
            c == 32 -> {
                sb.append(3.toChar())
                return 1
            }
            /* 48~57 0~9 */
            c in 48..57 -> {
                sb.append((c - 48 + 4).toChar())
                return 1
            }
            /* 65~90 A~Z */
            c in 65..90 -> {
                sb.append((c - 65 + 14).toChar())
                return 1
            }
            /* 0~31 */
            c < 32 -> {
                sb.append(0.toChar())
                sb.append(c.toChar())
                return 2
            }
            /* 33~47 !~/ */
            c <= 47 -> {
                sb.append(1.toChar())
                sb.append((c - 33).toChar())
                return 2
            }
            /* 58~64 :~@ */
            c <= 64 -> {
                sb.append(1.toChar())
                sb.append((c - 58 + 15).toChar())
                return 2
            }
            /* 91~95 [~_ */
            c <= 95 -> {
                sb.append(1.toChar())
                sb.append((c - 91 + 22).toChar())
                return 2
            }
            /* 96~127 */
            c <= 127 -> {
                sb.append(2.toChar())
                sb.append((c - 96).toChar())
                return 2
            }
            else -> {
                // Characters above 127 write 1 and 30 and then encode the code minus 128 again.
                // For example, 196 gives 1, 30 and then 'D' as 17, which returns 3.
                sb.append("""${1.toChar()}${30.toChar()}""")

                return encodeChar((c - 128).toChar(), sb) + 2
            }
        }
    }

    companion object {
        /**
         * [buffer]의 앞 세 값을 하나의 값으로 합쳐 두 글자로 [ctx]에 쓰고, 버퍼에서 제거한다.
         **/
        @JvmStatic
        fun writeTriplet(ctx: EncoderContext, buffer: StringBuilder) {
            // Each value is below 40, so the sum is at most 64000 and fits in two bytes. For
            // example, 14, 15 and 16 give 22400 + 600 + 16 + 1 = 23017, which is written as 89 and
            // 233.
            val value = (1600 * buffer[0].code) + (40 * buffer[1].code) + buffer[2].code + 1
            // Split the value into two bytes, the more significant one first.
            val high = (value / 256).toChar()
            val low = (value % 256).toChar()
            ctx.codewords.append("$high$low")
            buffer.delete(0, 3)
        }
    }
}
