/*
 * Registers both alarm view models with Koin, which fills each constructor's two arguments from
 * loaded definitions.
 */
package mars.nomad.com.dowhatuser_alarm.di

import mars.nomad.com.dowhatuser_alarm.presentation.UserAlarmDetailViewModel
import mars.nomad.com.dowhatuser_alarm.presentation.UserAlarmViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val alarmModule = module {
    // Each get() resolves by type when the view model is first requested.
    viewModel { UserAlarmViewModel(get(), get()) }
    viewModel { UserAlarmDetailViewModel(get(), get()) }
}
