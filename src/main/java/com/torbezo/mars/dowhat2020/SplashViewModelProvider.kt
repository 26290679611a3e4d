package com.torbezo.mars.dowhat2020

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel

/**
 * Factory that resolves SplashViewModel for the given owner, qualifier and parameters each time it
 * is invoked; the lookup is delegated to Koin's getViewModel.
 */
class SplashViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(
            SplashViewModel::class,
            qualifier,
            parameters
        )
    }
}
