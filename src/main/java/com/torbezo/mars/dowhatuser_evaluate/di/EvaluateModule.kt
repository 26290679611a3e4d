/*
 * Wires the evaluate feature into Koin: one shared NavigationEvaluate instance and a factory for
 * EvaluteViewModel.
 */
package com.torbezo.mars.dowhatuser_evaluate.di

import com.torbezo.mars.dowhatuser_evaluate.presentation.EvaluteViewModel
import navigation.NavigationEvaluateImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.NavigationEvaluate

val evaluateModule = module {
    single<NavigationEvaluate> { NavigationEvaluateImpl() }

    viewModel {
        // Each get() is resolved by type from the Koin graph whenever this view model is created.
        EvaluteViewModel(
            useCaseGetLordaRixList = get(), useCaseRegisterLordaRix = get(),
            myInfo = get()
        )
    }
}
