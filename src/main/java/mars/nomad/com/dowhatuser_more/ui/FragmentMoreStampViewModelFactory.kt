/*
 * Each invoke builds a StampViewModel through Koin's getViewModel, passing owner, qualifier and
 * parameters through unchanged, nulls included.
 */
package mars.nomad.com.dowhatuser_more.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.torbezo.mars.dowhatuser_stamp.ui.presentation.StampViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FragmentMoreStampViewModelFactory(
        private val viewModelOwner: ViewModelStoreOwner,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * The declared return type is ViewModel, so callers needing StampViewModel members must cast.
     */
    override fun invoke(): ViewModel = viewModelOwner.getViewModel(StampViewModel::class, qualifier, parameters)
}
