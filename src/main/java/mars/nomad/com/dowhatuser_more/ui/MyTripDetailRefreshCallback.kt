/*
 * Given to the trip detail dialog; its refresh reloads fragment data.
 */
package mars.nomad.com.dowhatuser_more.ui

class MyTripDetailRefreshCallback(val fragment: FragmentMore) : (Unit) -> Unit {
    override operator fun invoke(p1: Unit) {
        fragment.loadData()
    }
}
