package mars.nomad.com.dowhatuser_more.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.gms.internal.firebase_auth_api.h1_2

import org.koin.core.qualifier.Qualifier

import mars.nomad.com.dowhatuser_more.ui.presentation.MoreViewModel

/**
 * Each invoke builds a MoreViewModel through h1_2.h, passing owner, qualifier and parameters
 * unchanged, including nulls.
 */
class FragmentMoreMoreViewModelFactory(
    private val viewModelOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel = h1_2.h(viewModelOwner, MoreViewModel::class, qualifier, parameters)
}
