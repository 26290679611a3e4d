package com.torbezo.mars.dowhat2020

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Factory that resolves SmartKeyViewModel for the given owner, qualifier and parameters each time
 * it is invoked; the lookup is delegated to Koin's getViewModel.
 */
class SmartKeyViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(
            SmartKeyViewModel::class,
            qualifier,
            parameters
        )
    }
}
