/*
 * Refresh callback for the More screen: reloads the fragment's data.
 */
package mars.nomad.com.dowhatuser_more.ui

class MoreRefreshCallback(private val fragment: FragmentMore) : (Unit) -> Unit {
    override operator fun invoke(p1: Unit) {
        fragment.loadData()
    }
}
