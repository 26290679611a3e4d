/*
 * Registers the tour screens' view models and their helpers with Koin, which fills each get() by
 * type from the loaded modules; TourSubViewModel's favorite use cases come from the singletons
 * declared below.
 */
package mars.nomad.com.dowhatuser_tour.di

import mars.nomad.com.dowhatuser_tour.presentation.TourSubViewModel
import mars.nomad.com.dowhatuser_tour.presentation.TourViewModel
import navigation.NavigationTourImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.fragment.NavigationTour
import ci.AddFavoriteUseCase
import ci.CancelFavoriteUseCase

val tourModule: Module = module {

    // viewModel ties each instance to its Android ViewModel owner, so rotation keeps state.
    viewModel {
        TourViewModel(useCaseGetTourCategoryFromSv = get(), useCaseGetTourCategoryFromDb = get())
    }

    viewModel {
        TourSubViewModel(
            useCaseGetTourItemFromSv = get(),
            useCaseGetTourItemFromDb = get(),
            useCaseGetTourDetail =  get(),
            useCaseLogTourItem =  get(),
            myInfo =  get(),
            iNavigationLogin =  get(),
            useCaseAddFavorite =  get(),
            useCaseCancelFavorite = get()
        )
    }
    // single creates one shared instance lazily, on first request.
    single<NavigationTour> { NavigationTourImpl() }
    single { AddFavoriteUseCase(get()) }
    single { CancelFavoriteUseCase(get()) }


}
