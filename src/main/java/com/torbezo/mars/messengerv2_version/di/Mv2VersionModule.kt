/*
 * Registers the version feature's Koin bindings. The API from the shared factory and the user
 * network controller feed the repository, the repository feeds GetVersionUseCase, and that feeds
 * the delegate.
 */
package com.torbezo.mars.messengerv2_version.di

import com.torbezo.mars.messengerv2_version.data.GetVersionUseCase
import com.torbezo.mars.messengerv2_version.data.VersionRepository
import com.torbezo.mars.messengerv2_version.data.VersionRepositoryImpl
import com.torbezo.mars.messengerv2_version.delegate.VersionDelegate
import com.torbezo.mars.messengerv2_version.delegate.VersionDelegateImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import version.VersionApi
import version.viewmodel.VersionViewModel

val versionModule = module {
    single<VersionApi> {
        get<ApiServiceFactory>().createPlainApi(VersionApi::class.java)
    }

    single<VersionRepository> {
        VersionRepositoryImpl(
            mApi = get(),
            networkController = get<UserNetworkController>()
        )
    }

    // get() resolves on first request, so declaring GetVersionUseCase below this is fine.
    single<VersionDelegate> {
        VersionDelegateImpl(
            useCaseLoadVersionInfo = get()
        )
    }

    single {
        GetVersionUseCase(repository = get())
    }

    // Each view model owner gets its own instance, with constructor arguments resolved from the
    // definitions above.
    viewModel {
        VersionViewModel(
            loadVersionInfo = get(),
            versionDelegate = get()
        )
    }
}
