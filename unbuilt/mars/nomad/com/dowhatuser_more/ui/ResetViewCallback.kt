/*
 * Resets the fragment's menu view whenever the callback fires.
 */
package mars.nomad.com.dowhatuser_more.ui

class ResetViewCallback(private val fragment: FragmentMore) : (Unit) -> Unit {
    override operator fun invoke(p1: Unit) {
        fragment.binding!!.menuView.reset()
    }
}
