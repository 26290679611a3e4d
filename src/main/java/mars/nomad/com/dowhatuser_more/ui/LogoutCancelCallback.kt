/*
 * Cancelling the logout prompt just reloads the fragment's data.
 */
package mars.nomad.com.dowhatuser_more.ui

class LogoutCancelCallback(private val fragment: FragmentMore) : () -> Unit {
    override fun invoke() {
        fragment.loadData()
    }
}
