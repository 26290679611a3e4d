/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package listener

/** Told the adapter position of the item a SnapHelper has snapped to. */
fun interface SnapPositionListener {
    fun onPositionChanged(position: Int)
}
