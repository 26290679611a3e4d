/*
 * Given to the main trip dialog; its refresh reloads fragment data.
 */
package mars.nomad.com.dowhatuser_more.ui

class MyTripMainRefreshCallback(val fragment: FragmentMore) : (Unit) -> Unit {
    override operator fun invoke(p1: Unit) {
        fragment.loadData()
    }
}
