/*
 * A singleton (Int) -> Unit callback whose invoke ignores the position it receives.
 */
package mars.nomad.com.messengerv2_common.view

object LayoutTabTwoChoiceSetViewPager1: (Int) -> Unit {
    override fun invoke(position: Int) {}
}
