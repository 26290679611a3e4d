/*
 * Registers the promotion feature's objects with Koin so they can be injected elsewhere. The chain
 * runs from a PromotionApi built by ApiServiceFactory, to a PromotionRepositoryImpl that also
 * takes the UserNetworkController, to use cases that each receive that one repository. Every
 * definition is a single, so Koin builds it lazily on first request and then returns the same
 * instance within its container.
 */
package com.torbezo.dowhatuser_promotion_core.di

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import org.koin.dsl.module
import promotion.PromotionApi
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepository
import com.torbezo.dowhatuser_promotion_core.repository.PromotionRepositoryImpl
import promotion.usecase.MyWishHotelListUseCase
import promotion.usecase.PromotionBannerListSecondUseCase
import promotion.usecase.PromotionBannerListUseCase
import promotion.usecase.PromotionDetailFlowUseCase
import promotion.usecase.PromotionGroupDetailUseCase
import promotion.usecase.PromotionGroupListFlowUseCase
import promotion.usecase.PromotionGroupListUseCase
import promotion.usecase.PromotionGugunListUseCase
import promotion.usecase.PromotionItemListByKeywordUseCase
import promotion.usecase.PromotionItemListFlowSecondUseCase
import promotion.usecase.PromotionItemListFlowUseCase
import promotion.usecase.PromotionItemListSecondUseCase
import promotion.usecase.PromotionItemListUseCase
import promotion.usecase.PromotionSidoListUseCase
import promotion.usecase.PromotionSimpleHotelListUseCase
import promotion.usecase.PromotionSimpleHotelSearchUseCase
import promotion.usecase.PromotionToggleUseCase
import promotion.usecase.PromotionTriStateToggleUseCase
import promotion.usecase.PromotionUnitFlowUseCase

/**
 * Koin resolves get() calls only when a definition is first requested, so the order of entries
 * here does not matter, but ApiServiceFactory and UserNetworkController must be declared in
 * another loaded module or the first lookup fails.
 */
val promotionCoreModule = module {

    // API 서비스
    single<PromotionApi> { get<ApiServiceFactory>().createPlainApi(PromotionApi::class.java) }

    // Repository
    single<PromotionRepository> { PromotionRepositoryImpl(get(), get<UserNetworkController>()) }

    // UseCases
    single { PromotionBannerListUseCase(get<PromotionRepository>()) }
    // Each use case here asks for the PromotionRepository interface rather than the
    // implementation, so changing the repository binding above changes all of them at once.
    single { PromotionBannerListSecondUseCase(get<PromotionRepository>()) }
    single { PromotionItemListUseCase(get<PromotionRepository>()) }
    single { PromotionItemListSecondUseCase(get<PromotionRepository>()) }
    single { PromotionGroupListUseCase(get<PromotionRepository>()) }
    single { PromotionGroupListFlowUseCase(get<PromotionRepository>()) }
    single { PromotionGroupDetailUseCase(get<PromotionRepository>()) }
    single { PromotionDetailFlowUseCase(get<PromotionRepository>()) }
    single { PromotionToggleUseCase(get<PromotionRepository>()) }
    single { PromotionTriStateToggleUseCase(get<PromotionRepository>()) }
    single { PromotionItemListFlowUseCase(get<PromotionRepository>()) }
    single { PromotionItemListFlowSecondUseCase(get<PromotionRepository>()) }
    single { MyWishHotelListUseCase(get<PromotionRepository>()) }
    single { PromotionSidoListUseCase(get<PromotionRepository>()) }
    single { PromotionGugunListUseCase(get<PromotionRepository>()) }
    single { PromotionSimpleHotelListUseCase(get<PromotionRepository>()) }
    single { PromotionItemListByKeywordUseCase(get<PromotionRepository>()) }
    single { PromotionSimpleHotelSearchUseCase(get<PromotionRepository>()) }
    // Adding a use case means adding one more single line here, since a class with no definition
    // in a loaded module cannot be injected.
    single { PromotionUnitFlowUseCase(get<PromotionRepository>()) }
}
