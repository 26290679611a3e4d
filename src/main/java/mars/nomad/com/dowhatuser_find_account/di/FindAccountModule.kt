/*
 * Registers the find-account feature with Koin: navigation, a UserAuthApi from ApiServiceFactory,
 * the repository, five use cases and the view model, each a shared single except the view model.
 */
package mars.nomad.com.dowhatuser_find_account.di

import user.api.UserAuthApi
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_find_account.data.repository.AccountRepository
import mars.nomad.com.dowhatuser_find_account.data.repository.FindAccountRepositoryImpl
import mars.nomad.com.dowhatuser_find_account.ui.presentation.FindAccountViewModel
import navigation.FindAccountNavigation
import navigationimpl.FindAccountNavigationImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import usecase.ChangePasswordUseCase
import usecase.ConfirmCodeUseCase
import usecase.FindIdUseCase
import usecase.SendCodeEmailUseCase
import usecase.SendCodePhoneUseCase

/**
 * Declaration order is free: each get() is resolved by type when its instance is first built, so
 * the view model may use singles declared below it.
 */
val findAccountModule = module {
    // navigation
    single<FindAccountNavigation> { FindAccountNavigationImpl() }

    // API — ApiServiceFactory 로 생성
    single { get<ApiServiceFactory>().createPlainApi(UserAuthApi::class.java) }

    // Repository — api, networkController, myInfo 주입
    single<AccountRepository> { FindAccountRepositoryImpl(get(), get(), get()) }

    // ViewModel
    viewModel { FindAccountViewModel(get(), get(), get(), get(), get(), get()) }

    // useCase
    single { SendCodeEmailUseCase(get()) }
    // These are singles, so every view model instance shares one copy of each use case.
    single { SendCodePhoneUseCase(get()) }
    single { ConfirmCodeUseCase(get()) }
    single { FindIdUseCase(get()) }
    single { ChangePasswordUseCase(get()) }
}
