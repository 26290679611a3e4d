/*
 * Wraps a Koin lookup of ConciergeCartViewModel in a Function0, so the ViewModel is resolved only
 * when invoked.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeCartViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class CartViewModelProvider(
            private val fragment: Fragment,
            private val qualifier: Qualifier?,
            private val parameters: ParametersDefinition?

): Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // Scoped to the host activity, so sibling fragments share one cart instance; null
        // qualifier and parameters pass straight to Koin.
        return fragment.getSharedViewModel(ConciergeCartViewModel::class, qualifier, parameters)
    }

}
