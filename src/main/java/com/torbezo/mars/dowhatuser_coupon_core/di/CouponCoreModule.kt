/*
 * Registers one CouponRepositoryImpl under the CouponRepository interface, plus nine use-case
 * singletons that each receive that repository through get(). Koin builds each single lazily on
 * first request, so ApiServiceFactory, UserNetworkController and UserSession must come from
 * another loaded module before any definition here is resolved.
 */
package com.torbezo.mars.dowhatuser_coupon_core.di

import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepository
import com.torbezo.mars.dowhatuser_coupon_core.repository.CouponRepositoryImpl
import coupon.usecase.CouponFourStringUseCase
import coupon.usecase.CouponListFlowSecondUseCase
import coupon.usecase.CouponListFlowUseCase
import coupon.usecase.CouponListResponseUseCase
import coupon.usecase.CouponListUseCase
import coupon.usecase.CouponStringUpdateUseCase
import coupon.usecase.CouponUnitFlowUseCase
import coupon.usecase.MyCouponListUseCase
import coupon.usecase.VoucherListUseCase
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.dsl.module

// Koin definitions: the coupon repository and the use cases built on it, all singletons
val couponCoreModule = module {
    // Bound to the interface type only, so a get() asking for CouponRepositoryImpl directly would
    // not resolve.
    single<CouponRepository> {
        CouponRepositoryImpl(
            api = get<ApiServiceFactory>(),
            networkController = get<UserNetworkController>(),
            myInfo = get<UserSession>()
        )
    }

    // Every use case below is handed the same repository instance, so any state that repository
    // holds is shared across them.
    single {
        CouponListResponseUseCase(
            repository = get()
        )
    }

    single {
        CouponFourStringUseCase(
            repository = get()
        )
    }

    single {
        MyCouponListUseCase(
            repository = get()
        )
    }

    single {
        CouponListFlowSecondUseCase(
            repository = get()
        )
    }

    single {
        VoucherListUseCase(
            repository = get()
        )
    }

    single {
        CouponListUseCase(
            repository = get()
        )
    }

    single {
        CouponListFlowUseCase(
            repository = get()
        )
    }

    single {
        CouponUnitFlowUseCase(
            repository = get()
        )
    }

    // The repository parameter's type drives get(), which finds the interface binding above.
    single {
        CouponStringUpdateUseCase(
            repository = get()
        )
    }
}
