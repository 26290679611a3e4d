/*
 * Wraps a Koin lookup of the ConciergeOrderViewModel in a no-argument function object, so callers
 * can fetch it only when they need it.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeOrderViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ConciergeOrderViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Each call resolves against the owner's ViewModelStore, so the instance lives as long as that
     * store; the qualifier and parameters may be null.
     */
    override fun invoke(): ViewModel = owner.getViewModel(ConciergeOrderViewModel::class, qualifier, parameters)
}
