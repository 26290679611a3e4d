package com.torbezo.mars.dowhatuser_coupon.di

import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponType2ParentViewModel
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.fragment.AppSettingUseCase
import navigation.NavigationCouponImpl

// Koin definitions of the coupon screens' view models, over couponCoreModule's use cases.
val couponModule = module {
    viewModel { CouponViewModel(get(), get(), get(), get(), get()) }
    viewModel { CouponType2ParentViewModel() }
    single<AppSettingUseCase> { NavigationCouponImpl() }
}
