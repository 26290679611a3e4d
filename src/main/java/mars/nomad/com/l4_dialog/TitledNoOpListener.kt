/*
 * A shared callback whose invoke ignores its argument and does nothing.
 */
package mars.nomad.com.l4_dialog

import callback.ClickCallback

object TitledNoOpListener : ClickCallback<Unit, Unit> {
    override fun invoke(x: Unit) {
    }
}
