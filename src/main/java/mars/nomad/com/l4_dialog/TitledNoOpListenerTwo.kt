/*
 * A second shared callback whose invoke also does nothing when called.
 */
package mars.nomad.com.l4_dialog

import callback.ClickCallback

object TitledNoOpListenerTwo : ClickCallback<Unit, Unit> {
    override fun invoke(x: Unit) {
    }
}
