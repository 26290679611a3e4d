/*
 * Registers the concierge feature with Koin dependency injection: one shared navigation provider
 * plus four view models, whose constructor arguments are each resolved by type from the dependency
 * graph.
 */
@file:JvmName("ConciergeModuleKt")

package com.torbezo.mars.dowhatuser_concierge.di

import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeCartViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeOrderViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.GreenCardViewModel
import navigation.ConciergeNavigationProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.INavigationConcierge

val conciergeModule = module {

    // Bound as the INavigationConcierge interface, so lookups by that type return this one shared
    // instance.
    single<INavigationConcierge> { ConciergeNavigationProvider() }

    // Each get() is resolved by its parameter's type when the view model is created, so a missing
    // binding fails then, not at startup.
    viewModel { ConciergeViewModel(get(), get(), get(), get(), get()) }
    viewModel { GreenCardViewModel(get(), get()) }
    // The six get() calls must match the constructor's parameter count.
    viewModel { ConciergeOrderViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel {
        // Same pattern with eight dependencies.
        ConciergeCartViewModel(
            get(),
            get(),
            get(), get(), get(), get(), get(), get()
        )
    }

}
