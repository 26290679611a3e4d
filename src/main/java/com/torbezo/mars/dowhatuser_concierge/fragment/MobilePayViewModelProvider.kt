/*
 * Resolves MobilePayViewModel lazily through Koin when invoked, taking any ViewModelStoreOwner
 * rather than a fragment.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MobilePayViewModelProvider(
            private val owner: ViewModelStoreOwner,
            private val qualifier: Qualifier?,
            private val parameters: ParametersDefinition?

): Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // Unlike the activity-shared lookups, the instance lives in this owner's own store, so it
        // is shared only with callers that pass the same owner.
        return owner.getViewModel(MobilePayViewModel::class, qualifier, parameters)
    }

}
