/*
 * Resolves a MapLatLngModel on each call via Koin's getSharedViewModel, so it is scoped to the
 * fragment's host activity and shared with its other fragments.
 */
package mars.nomad.com.dowhatuser_restaurant

import androidx.fragment.app.Fragment
import map.MapLatLngModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MapLatLngModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MapLatLngModel {
    override fun invoke(): MapLatLngModel {
        return fragment.getSharedViewModel(qualifier = qualifier, parameters = parameters)
    }
}
