package mars.nomad.com.dowhatuser_more.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.j0_2

import com.google.android.gms.internal.firebase_auth_api.h1_2
import com.torbezo.mars.dowhatuser_stamp.ui.presentation.StampViewModel

import gl.a_2

/**
 * Same as the More factory but for StampViewModel; each invoke passes owner, qualifier and
 * parameters through unchanged.
 */
class FragmentMoreStampViewModelFactory(
        private val viewModelOwner: j0_2,
        private val qualifier: a_2?,
        private val parameters: Function0<*>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel = h1_2.h(viewModelOwner, StampViewModel::class, qualifier, parameters)
}
