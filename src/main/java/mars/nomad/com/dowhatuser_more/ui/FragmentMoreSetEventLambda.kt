/*
 * Calls loadData on the owning FragmentMore each time a Unit event arrives.
 */
package mars.nomad.com.dowhatuser_more.ui

class FragmentMoreSetEventLambda(
    private val owner: FragmentMore
) : (Unit) -> Unit {

    override fun invoke(event: Unit) {
        owner.loadData()
    }
}
