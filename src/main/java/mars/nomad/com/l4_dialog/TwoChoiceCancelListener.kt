/*
 * Forwards every invocation to the wrapped cancel callback, always passing Unit.
 */
package mars.nomad.com.l4_dialog

import callback.ClickCallback

class TwoChoiceCancelListener(private val cancelClickListener: ClickCallback<Unit, Unit>) : ClickCallback<Unit, Unit> {
    override fun invoke(x: Unit) {
        cancelClickListener(Unit)
    }
}
