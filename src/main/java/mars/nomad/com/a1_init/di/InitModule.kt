/*
 * Declares the Koin module for the init feature. It builds view models for splash, login, join,
 * country code and profile, and binds singletons for login navigation, the splash action and the
 * login interface. Each use case is created inline, with get() resolving its constructor
 * dependency. The bare get() arguments resolve straight from the graph, so this module only starts
 * when other loaded modules provide those types.
 */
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
import navigation.INavigationLogin
import auth.usecase.AutoLoginUseCase
import auth.usecase.DefaultLoginUseCase
import auth.usecase.UserLoginUseCase
import ci.AlarmUseCase
import ci.UploadProfilePictureUseCase
import rg.CheckIdOverlapUseCase
import rg.CheckNickNameOverlapUseCase
import rg.CustomListUseCase
import rg.SetCustomInfoUseCase
import rg.TryJoinUseCase
import usecases.UseCaseGetLanguagePack
import usecases.UseCaseGetLanguagePackV2
import usecases.UseCaseIsUserCheckedIn
import usecases.UseCaseSaveLanguagePack

val initModule = module {
    viewModel {
        // Argument order must match SplashViewModel's parameters, because Koin resolves each bare
        // get() by the type expected at that position.
        SplashViewModel(
            UseCaseGetLanguagePack(get()), UseCaseSaveLanguagePack(get()), AutoLoginUseCase(get()), UseCaseIsUserCheckedIn(get()), get(),
            UseCaseGetLanguagePackV2(get()), UserLoginUseCase(get()), DefaultLoginUseCase(get()), get(), get(),
        )
    }

    viewModel {
        LoginViewModel(UserLoginUseCase(get()), DefaultLoginUseCase(get()), get(), get())
    }

    // single returns one shared LoginDialogNavigator for every INavigationLogin request.
    single<INavigationLogin>{ LoginDialogNavigator() }

    viewModel {
        DowhatJoinViewModel(
            TryJoinUseCase(get()), CheckIdOverlapUseCase(get()), CheckNickNameOverlapUseCase(get()), CustomListUseCase(get()),
            SetCustomInfoUseCase(get()), UploadProfilePictureUseCase(get()), AlarmUseCase(get()),
        )
    }

    viewModel {
        CountryCodeViewModel()
    }
    viewModel {
        ProfileViewModel(get(), get())
    }
    // Bound as a singleton, so every SplashAction injection gets the same SplashActionImpl.
    single<SplashAction> { SplashActionImpl() }
    single<LoginInterface> { LoginInterfaceImpl() }


}
