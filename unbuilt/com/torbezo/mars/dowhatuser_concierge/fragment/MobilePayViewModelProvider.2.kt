/*
 * Wraps a Koin lookup of the MobilePayViewModel in a no-argument function object that is invoked
 * lazily by its caller.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MobilePayViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Resolved in the given owner's ViewModelStore, so repeated calls on one owner return the same
     * instance.
     */
    override fun invoke(): ViewModel = owner.getViewModel(MobilePayViewModel::class, qualifier, parameters)
}
