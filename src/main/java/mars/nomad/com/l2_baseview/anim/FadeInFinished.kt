/*
 * A (Unit) -> Unit callback whose invoke does nothing.
 */
package mars.nomad.com.l2_baseview.anim

object FadeInFinished : (Unit) -> Unit {
    override fun invoke(it: Unit) {

    }
}
