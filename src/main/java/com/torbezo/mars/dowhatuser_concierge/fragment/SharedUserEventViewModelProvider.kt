/*
 * Wraps a Koin lookup of the UserEventViewModel in a no-argument function object that is invoked
 * lazily by its caller.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import mars.nomad.com.dowhatuser_common.presentation.UserEventViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedUserEventViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * The view model is scoped to the host activity, so sibling fragments see the same user event
     * state.
     */
    override fun invoke(): ViewModel = fragment.getSharedViewModel(UserEventViewModel::class, qualifier, parameters)
}
