/*
 * Implements NavigationParking by showing the car registration dialog fragment.
 */
package te

import androidx.fragment.app.FragmentManager
import app.fragment.NavigationParking
import com.torbezo.mars.dowhatuser_parking.ui.DFragmentAddParkingCar

/** Opens the car registration screen over the calling screen. */
class NavigationParkingImpl : NavigationParking {
    override fun showFragments(fm: FragmentManager) {
        // The null tag means a second call adds another dialog instead of reusing the first.
        DFragmentAddParkingCar().show(fm, null)
    }
}
