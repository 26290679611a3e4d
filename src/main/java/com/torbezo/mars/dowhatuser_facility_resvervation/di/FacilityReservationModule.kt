/*
 * Registers the facility reservation feature with Koin: one shared navigation implementation plus
 * a view model factory for each screen from root list to reservation. Every constructor argument
 * is resolved with get() from whatever definitions are loaded alongside this module, so the use
 * cases and UserSession must be provided elsewhere.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.di

import com.torbezo.mars.dowhatuser_facility_resvervation.p1_root.presentation.FRRootViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.presentation.FrDetailViewmodel
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrCategoryFilterViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrCategoryViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrSelectTimeViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.presentation.FrReservationViewModel
import je.NavigationFacilityReservationImpl
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.fragment.INavigationFacilityReservation

/**
 * Nothing here is created until the module is loaded into Koin and a definition is requested; a
 * missing dependency then fails at that request, not at startup.
 */
val facilityReservationModule: Module = module {

    // navigation
    single<INavigationFacilityReservation> { NavigationFacilityReservationImpl() }

    // p1_root
    viewModel { FRRootViewModel(useCaseGetFrFacilityList = get()) }

    // p2_detail
    viewModel { FrDetailViewmodel(useCaseGetFcFacilityDetail = get()) }

    // p3_category
    viewModel { FrCategoryViewModel(useCaseGetFcCategory = get()) }
    viewModel {
        FrCategoryFilterViewModel(
            frAvailableTimesUseCase = get(),
            reservationVacancyTimeUseCase =
            get(),
        )
    }
    viewModel {
        FrSelectTimeViewModel(useCaseGetFcFacilityDetail = get())
    }

    // p4_reservation
    viewModel {
        // Only myInfo names its type explicitly; the other arguments are resolved from the
        // constructor's parameter types.
        FrReservationViewModel(
            myInfo = get<UserSession>(),
            useCaseGetCategoryDetail = get(),
            useCaseGetAvailDate = get(),
            useCaseGetAvailTime = get(),
            useCaseGetItemList = get(),
            useCaseTryReservation = get()
        )
    }
}
