/*
 * Koin module binding one shared CheckoutProvider and building CheckoutViewModel with four
 * dependencies resolved from the graph.
 */
package com.torbezo.dowhatuser_checkout.di

import oc.CheckoutProviderImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.torbezo.dowhatuser_checkout.presentation.CheckoutViewModel
import app.fragment.CheckoutProvider

val checkoutModule = module {
    single<CheckoutProvider> { CheckoutProviderImpl() }
    // Koin fills each get() by type, so all four argument types must be registered when the
    // ViewModel is created.
    viewModel { CheckoutViewModel(get(), get(), get(), get()) }
}
