/*
 * Wraps a Koin lookup of the ConciergeViewModel in a no-argument function object that is invoked
 * lazily by its caller.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedConciergeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * The view model is scoped to the host activity, so the fragments under that activity share
     * one instance.
     */
    override fun invoke(): ViewModel = fragment.getSharedViewModel(ConciergeViewModel::class, qualifier, parameters)
}
