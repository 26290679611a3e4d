/*
 * Wraps a cancel callback and forwards each invocation to it, passing Unit.
 */
package mars.nomad.com.l4_dialog

import callback.ClickCallback

class TitledCancelListener(private val cancelClickListener: ClickCallback<Unit, Unit>) : ClickCallback<Unit, Unit> {
    override fun invoke(x: Unit) {
        cancelClickListener(Unit)
    }
}
