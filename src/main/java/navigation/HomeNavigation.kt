/*
 * Navigates to `R.id.fragmentPreview` with no arguments, applying the caller's NavOptions for
 * animations and back-stack behaviour.
 */
package navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.torbezo.mars.dowhat2020.R

/** Leaves the home (shown without check-in) for the hotel preview. */
object HomeNavigation {
    fun navigate(navController: NavController, navOptions: NavOptions) = navController.navigate(R.id.fragmentPreview, null, navOptions)
}
