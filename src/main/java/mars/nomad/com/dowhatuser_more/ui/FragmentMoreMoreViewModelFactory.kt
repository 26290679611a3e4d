package mars.nomad.com.dowhatuser_more.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import mars.nomad.com.dowhatuser_more.ui.presentation.MoreViewModel

/**
 * Each invoke builds a MoreViewModel through Koin's getViewModel, passing owner, qualifier and
 * parameters unchanged, including nulls.
 */
class FragmentMoreMoreViewModelFactory(
    private val viewModelOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel = viewModelOwner.getViewModel(MoreViewModel::class, qualifier, parameters)
}
