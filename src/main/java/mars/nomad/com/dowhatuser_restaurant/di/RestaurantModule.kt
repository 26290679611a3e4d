/*
 * Registers the restaurant feature with Koin: one shared navigation instance and two view models,
 * whose constructor arguments Koin resolves by type.
 */
package mars.nomad.com.dowhatuser_restaurant.di

import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantSubViewModel
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import app.fragment.INavigationRestaurant

import yi.NavigationRestaurantImpl

/**
 * 레스토랑 기능을 위한 DI 모듈 정의..
 * */
val restaurantModule = module {
    // 네비게이션..
    single<INavigationRestaurant> { NavigationRestaurantImpl() }

    // 뷰모델..
    viewModel { RestaurantViewModel(get(), get()) }
    // Each get() resolves one constructor argument, so the number of calls must match the view
    // model's parameter list.
    viewModel { RestaurantSubViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
