package com.torbezo.dowhatuser_home_root.di

import com.torbezo.dowhatuser_home_root.HomeBindingHelper
import com.torbezo.dowhatuser_home_root.presentation.HomeViewModel
import com.torbezo.dowhatuser_home_root.presentation.MainContentsViewModel
import com.torbezo.dowhatuser_home_root.presentation.MyInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import service.IRoomNumberCacheService

val homeModule = module {

    // Each viewModel entry is scoped to its owner, so every other get() here must be declared in a
    // loaded module or resolution fails when the screen opens.
    viewModel {
        HomeViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    viewModel {
        MyInfoViewModel(get())
    }

    viewModel {
        MainContentsViewModel(get(), get(), get())
    }

    // One shared HomeBindingHelper for the whole Koin container, resolved by its IRoomNumberCacheService
    // type; a get() that asks for HomeBindingHelper itself will not find it.
    single<IRoomNumberCacheService> {
        HomeBindingHelper()
    }
}
