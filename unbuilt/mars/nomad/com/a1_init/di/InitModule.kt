package mars.nomad.com.a1_init.di

import login.LoginInterface
import mars.nomad.com.a1_init.SplashActionImpl
import mars.nomad.com.a1_init.navigation.LoginDialogNavigator
import mars.nomad.com.a1_init.navigation.LoginInterfaceImpl
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.a1_init.p2_join.presentation.CountryCodeViewModel
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel
import action.SplashAction
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import profile.ProfileViewModel
import navigator.INavigationLogin

val initModule = module {
    // viewModel definitions are scoped to the owning screen's lifecycle, and every get() must
    // resolve from another loaded module or creation fails at runtime.
    viewModel {
        SplashViewModel(
            isCheckedInUseCase = get(),
            getUserTypeUseCase = get(),
            updateDowhatUserTypeUseCase = get(),
            updateLocationUseCase = get(),
            uploadListDataUseCase = get(),
            locationUtil = get(),
            vibrateHelper = get(),
            networkChecker = get(),
            analytics = get(),
            config = get(),
        )
    }

    viewModel {
        LoginViewModel(
            loginWithEmailUseCase = get(),
            checkUserExistsUseCase = get(),
            loginWithAuth = get(),
            getFcmTokenUseCase= get(),
        )
    }

    // One navigator instance is shared app-wide through the INavigationLogin interface.
    single<INavigationLogin>{ LoginDialogNavigator() }

    viewModel {
        DowhatJoinViewModel(
            signUpUseCase = get(),
            loginUseCase = get(),
            validateAgeUseCase = get(),
            vibrateHelper = get(),
            networkChecker = get(),
            updateFcmToken = get(),
            locationResolver = get(),
        )
    }

    viewModel {
        CountryCodeViewModel()
    }
    viewModel {
        ProfileViewModel(
            getUserUseCase = get(),
            changeProfileList = get(),
            updateM2019ListUseCase = get(),
            locationResolver = get(),
            getAllUseCase = get(),
            startFirestoreListenerUseCase = get(),
            upsertAllDowhatUseCase = get()

        )
    }
    // Held as a singleton, so it must keep no per-fragment state; the fragment and view model
    // arrive as call arguments.
    single<SplashAction> { SplashActionImpl() }
    single<LoginInterface> { LoginInterfaceImpl() }


}
