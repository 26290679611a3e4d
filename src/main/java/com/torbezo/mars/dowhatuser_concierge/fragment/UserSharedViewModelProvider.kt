/*
 * Wraps a Koin lookup of the UserSharedViewModel in a no-argument function object that is invoked
 * lazily by its caller.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserSharedViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Scoped to the given owner's store rather than the activity, so sharing depends on which
     * owner is passed in.
     */
    override fun invoke(): ViewModel = owner.getViewModel(UserSharedViewModel::class, qualifier, parameters)
}
