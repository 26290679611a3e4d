/*
 * Koin module that registers the preview feature's dependency graph as singletons.
 * ApiServiceFactory builds the PreviewApi, and PreviewRepositoryImpl is built from injected
 * dependencies. Each of the four use cases is built from one injected dependency. Koin builds
 * these singletons on first request.
 */
package com.torbezo.dowhatuser_preview_core.di

import remote.PreviewApi
import com.torbezo.dowhatuser_preview_core.repository.PreviewRepository
import com.torbezo.dowhatuser_preview_core.repository.PreviewRepositoryImpl
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import org.koin.dsl.module
import preview.usecase.GetPreviewBenefitsUseCase
import preview.usecase.GetPreviewHotelsUseCase
import preview.usecase.ObservePreviewBenefitsUseCase
import preview.usecase.ObservePreviewHotelsUseCase

val previewCoreModule = module {
    single<PreviewApi> {
        get<ApiServiceFactory>().createApi(PreviewApi::class.java)
    }
    single<PreviewRepository> {
        // Koin resolves both dependencies when the repository is first requested. If either
        // binding is missing, the failure happens then, not when the module loads.
        PreviewRepositoryImpl(get(), get<UserNetworkController>())
    }
    single<GetPreviewHotelsUseCase> {
        GetPreviewHotelsUseCase(get())
    }
    single<GetPreviewBenefitsUseCase> {
        GetPreviewBenefitsUseCase(get())
    }
    single<ObservePreviewHotelsUseCase> {
        ObservePreviewHotelsUseCase(get())
    }
    single<ObservePreviewBenefitsUseCase> {
        ObservePreviewBenefitsUseCase(get())
    }
}
