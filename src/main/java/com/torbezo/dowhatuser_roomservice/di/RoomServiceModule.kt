/*
 * Registers the room-service screens with Koin: five view models built through the viewModel DSL,
 * plus one shared navigation object.
 */
package com.torbezo.dowhatuser_roomservice.di

import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import com.torbezo.dowhatuser_roomservice.p3_review.presentation.CanReviewViewModel
import com.torbezo.dowhatuser_roomservice.p3_review.presentation.RoomServiceReviewViewModel
import com.torbezo.dowhatuser_roomservice.p3_review.presentation.WriteDetailReviewViewModel
import navigation.NavigationRoomServiceImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.NavigationRoomService

val roomServiceModule = module {

    // Each get() resolves by its constructor parameter's type, so the count must match the
    // constructor and each type needs a definition in a loaded module.
    viewModel { RoomServiceViewModel(get(), get(), get(), get(), get(), get(), get())}
    viewModel { RoomServiceCartViewModel(get(), get(), get(), get(), get(),  get(), get(), get())}
    // Bound to the NavigationRoomService interface, so every request for that type gets one shared
    // NavigationRoomServiceImpl.
    single<NavigationRoomService> { NavigationRoomServiceImpl() }
    viewModel { RoomServiceReviewViewModel(get(), get())}
    viewModel { CanReviewViewModel(get(), get()) }
    viewModel { WriteDetailReviewViewModel(get(), get(), get())}

}
