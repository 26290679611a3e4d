package mars.nomad.com.dowhatuser_more.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.gms.internal.firebase_auth_api.h1_2
import com.torbezo.mars.dowhatuser_stamp.ui.presentation.StampViewModel

import org.koin.core.qualifier.Qualifier

/**
 * Same as the More factory but for StampViewModel; each invoke passes owner, qualifier and
 * parameters through unchanged.
 */
class FragmentMoreStampViewModelFactory(
        private val viewModelOwner: ViewModelStoreOwner,
        private val qualifier: Qualifier?,
        private val parameters: Function0<*>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel = h1_2.h(viewModelOwner, StampViewModel::class, qualifier, parameters)
}
