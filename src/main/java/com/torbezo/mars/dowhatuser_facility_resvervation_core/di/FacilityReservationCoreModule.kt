/*
 * Registers with Koin the reservation API client, one repository built from it, and eight use
 * cases that all share that repository. Koin resolves definitions lazily, so the order of
 * declarations here does not matter. ApiServiceFactory, UserNetworkController and UserSession must
 * be supplied by another loaded module.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.di

import app.facility.FrCategoryListUseCase
import app.facility.FrCategoryUseCase
import app.facility.FrAvailableTimesUseCase
import app.facility.FrFacilityDetailUseCase
import app.facility.FrFacilityListUseCase
import app.facility.FrItemUseCase
import app.facility.ReservationUseCase
import app.facility.ReservationVacancyTimeUseCase

import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepository
import com.torbezo.mars.dowhatuser_facility_resvervation_core.repository.FacilityReservationRepositoryImpl

import org.koin.dsl.module

import app.reservation.api.ReservationApi

import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession

val facilityReservationCoreModule = module {
    // createPlainApi runs only on the first request for ReservationApi, because single caches the
    // instance it returns.
    single { get<ApiServiceFactory>().createPlainApi(ReservationApi::class.java) }
    // Bound to the interface type, so any request for FacilityReservationRepository receives this
    // one implementation.
    single<FacilityReservationRepository> {
        FacilityReservationRepositoryImpl(
            api = get<ReservationApi>(),
            networkController = get<UserNetworkController>(),
            myInfo = get<UserSession>()
        )
    }
    // Each use case below is a singleton and receives the same repository instance.
    single { FrFacilityListUseCase(get<FacilityReservationRepository>()) }
    single { FrFacilityDetailUseCase(get<FacilityReservationRepository>()) }
    single { FrCategoryListUseCase(get<FacilityReservationRepository>()) }
    single { FrAvailableTimesUseCase(get<FacilityReservationRepository>()) }
    single { ReservationVacancyTimeUseCase(get<FacilityReservationRepository>()) }
    single { FrCategoryUseCase(get<FacilityReservationRepository>()) }
    single { FrItemUseCase(get<FacilityReservationRepository>()) }
    single { ReservationUseCase(get<FacilityReservationRepository>()) }
}
