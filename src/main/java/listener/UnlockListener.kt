/*
 * Callback pair for an unlock attempt; only the failure carries text, its error message.
 */
package listener

/** The outcome of asking a door lock to open. */
interface UnlockListener {
    fun onUnlockSuccess()

    fun onUnlockFailed(errorMesssage: String)
}
