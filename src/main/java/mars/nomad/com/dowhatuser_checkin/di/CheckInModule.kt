/*
 * Koin module that builds CheckInViewModel from two injected dependencies and shares one
 * PreviewCheckIn as the PreviewCheckInListener.
 */
package mars.nomad.com.dowhatuser_checkin.di

import mars.nomad.com.dowhatuser_checkin.presentation.CheckInViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pc.PreviewCheckInListener
import app.preview.checkin.PreviewCheckIn

val checkInModule: Module = module {
    viewModel { CheckInViewModel(get(), get()) }

    single<PreviewCheckInListener> { PreviewCheckIn() }
}
