/*
 * Registers the Koin definitions for the preview screens. PreviewViewModel is built from nine
 * dependencies resolved by type, TutorialViewModel takes none, and TutorialNavigator is bound to
 * one shared TutorialLauncher.
 */
package com.torbezo.dowhatuser_preview.di

import preview.usecase.GetPreviewBenefitsUseCase
import preview.usecase.GetPreviewHotelsUseCase
import preview.usecase.ObservePreviewBenefitsUseCase
import preview.usecase.ObservePreviewHotelsUseCase
import ci.SessionManager
import com.torbezo.dowhatuser_preview.p0_preview.presentation.PreviewViewModel
import com.torbezo.dowhatuser_preview.p1_tutorial.presentation.TutorialViewModel
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pc.PreviewCheckInListener
import navigation.TutorialNavigator
import navigation.INavigationLogin
import app.tutorial.TutorialLauncher

val previewModule = module {

    viewModel {
        // Each get call resolves its dependency by type, in constructor-argument order. Every type
        // must have a definition in some loaded module, or creating the view model fails at
        // runtime.
        PreviewViewModel(
            get<UserSession>(),
            get<INavigationLogin>(),
            get<PreviewCheckInListener>(),
            get<TutorialNavigator>(),
            get<GetPreviewHotelsUseCase>(),
            get<GetPreviewBenefitsUseCase>(),
            get<ObservePreviewHotelsUseCase>(),
            get<ObservePreviewBenefitsUseCase>(),
            get<SessionManager>()
        )
    }

    viewModel {
        TutorialViewModel()
    }

    // Because this is a single, every PreviewViewModel created in this Koin context receives the
    // same TutorialLauncher instance.
    single<TutorialNavigator> {
        TutorialLauncher()
    }
}
