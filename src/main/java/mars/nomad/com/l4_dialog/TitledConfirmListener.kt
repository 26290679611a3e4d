/*
 * Wraps a confirm callback and forwards each invocation to it, passing Unit.
 */
package mars.nomad.com.l4_dialog

import callback.ClickCallback

class TitledConfirmListener(private val confirmClickListener: ClickCallback<Unit, Unit>) : ClickCallback<Unit, Unit> {
    override fun invoke(x: Unit) {
        confirmClickListener(Unit)
    }
}
