/*
 * Registers the order feature's dependencies with Koin: one shared navigation object and three
 * view models, two of which get four constructor arguments resolved from the container.
 */
package mars.nomad.com.dowhatuser_order.di

import mars.nomad.com.dowhatuser_order.p0_history.presentation.OrderHistoryViewModel
import mars.nomad.com.dowhatuser_order.p1_option.presentation.OrderOptionViewModel
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import navigation.OrderNavigation
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.INavigationOrder

val orderModule = module{

    // Koin creates one OrderNavigation and returns it wherever INavigationOrder is requested.
    single<INavigationOrder> { OrderNavigation() }

    // Each get() is resolved by its parameter type from the loaded modules, so a missing binding
    // fails when this view model is created.
    viewModel { OrderHistoryViewModel(get(),get(),get(),get()) }
    viewModel { OrderOptionViewModel() }
    viewModel{MobilePayViewModel(get(),get(),get(),get())}
}
