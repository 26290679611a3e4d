/*
 * Function object returning the RestaurantSubViewModel from Koin for the given
 * ViewModelStoreOwner. Repeated calls while that owner lives get the same instance, with qualifier
 * and parameters passed through.
 */
package mars.nomad.com.dowhatuser_restaurant

import androidx.lifecycle.ViewModelStoreOwner
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantSubViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RestaurantSubViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RestaurantSubViewModel {
    override fun invoke(): RestaurantSubViewModel {
        return owner.getViewModel(qualifier = qualifier, parameters = parameters)
    }
}
