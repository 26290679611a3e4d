/*
 * Registers the withdraw feature's objects with Koin: an API client built by ApiServiceFactory
 * feeds the data source, the use case and then the view model. Koin resolves each get() lazily, so
 * modules providing ApiServiceFactory, UserNetworkController and UserSession must also be loaded.
 */
package mars.nomad.com.dowhatuser_withdraw.di

import org.koin.core.module.Module as KoinModule
import fj.NavigationWithdraw
import viewmodel.WithdrawViewModel
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_withdraw.data.WithdrawApi
import mars.nomad.com.dowhatuser_withdraw.data.WithdrawDataSource
import mars.nomad.com.dowhatuser_withdraw.data.WithdrawRepositoryImpl
import mars.nomad.com.dowhatuser_withdraw.data.WithdrawUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import navigation.INavigationWithdraw

val withdrawModule : KoinModule = module {
    single<INavigationWithdraw> {NavigationWithdraw()}

    single<WithdrawApi> {
        get<ApiServiceFactory>().createPlainApi(WithdrawApi::class.java)
    }
    // Callers asking for WithdrawDataSource receive this one shared WithdrawRepositoryImpl.
    single<WithdrawDataSource> {
        WithdrawRepositoryImpl(get<UserNetworkController>(), get<WithdrawApi>(), get<UserSession>())
    }

    single<WithdrawUseCase> {
        // get() takes its type from WithdrawUseCase's constructor parameter.
        WithdrawUseCase(get())
    }

    // Unlike the singles above, each view model owner gets its own instance.
    viewModel {
        WithdrawViewModel(get())
    }
}
