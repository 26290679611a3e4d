/*
 * Forwards every invocation to the wrapped confirm callback, always passing Unit.
 */
package mars.nomad.com.l4_dialog

import callback.ClickCallback

class TwoChoiceConfirmListener(private val confirmClickListener: ClickCallback<Unit, Unit>) : ClickCallback<Unit, Unit> {
    override fun invoke(x: Unit) {
        confirmClickListener(Unit)
    }
}
