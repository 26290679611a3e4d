/*
 * Supplies RootViewModel from the given store owner through Koin each time it is invoked, passing
 * along the optional qualifier and parameters.
 */
package com.torbezo.mars.dowhat2020

import androidx.lifecycle.ViewModel
import callbacks.NoArgCallback
import com.torbezo.mars.dowhat2020.presentation.RootViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import androidx.lifecycle.ViewModelStoreOwner

internal class SpecialViewModelLambda(
    private val thisViewModel: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: NoArgCallback<DefinitionParameters>?,
) : NoArgCallback<ViewModel> {
    /**
     * The parameter callback is wrapped in a Kotlin lambda for getViewModel, and a null callback
     * stays null.
     */
    override fun invoke(): ViewModel {
        return thisViewModel.getViewModel(
            RootViewModel::class, qualifier,
            parameters?.let { p -> { p() } }
        )
    }
}
