/*
 * Converts dp to whole pixels by screen density, rounded to the nearest pixel: 10 dp at density
 * 2.625 gives 26.
 */
package util

import android.content.Context
import kotlin.math.roundToInt

/** Pixels for [dp] density-independent pixels on this context's screen. */
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
