/*
 * Holds one replaceable check-out listener that defaults to a no-op.
 */
package ci

/** Hands a check-out push on to the screen that listens for it; nothing happens while none does. */
class CheckOutService {
    var listener: Listener = Listener {}

    fun interface Listener {
        fun onCheckOut()
    }
}
