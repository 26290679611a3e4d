/*
 * Wraps a Koin lookup of the ConciergeCartViewModel in a no-argument function object that callers
 * invoke when they need cart state.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeCartViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedConciergeCartViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * getSharedViewModel resolves against the host activity, so fragments of one activity get the
     * same cart view model.
     */
    override fun invoke(): ViewModel = fragment.getSharedViewModel(ConciergeCartViewModel::class, qualifier, parameters)
}
