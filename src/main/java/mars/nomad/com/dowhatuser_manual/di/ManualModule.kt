/*
 * Registers the manual screen's navigation singleton and its two view models for Koin injection.
 */
package mars.nomad.com.dowhatuser_manual.di

import mars.nomad.com.dowhatuser_manual.presentation.ManualSubViewModel
import mars.nomad.com.dowhatuser_manual.presentation.ManualViewModel
import navigation.NavigationManualImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.NavigationManual

val manualModule = module {
    single<NavigationManual> { NavigationManualImpl() }
    // Each get() is resolved by Koin from other modules by constructor parameter type.
    viewModel { ManualViewModel(get(), get(), get()) }
    viewModel { ManualSubViewModel(get(), get()) }
}
