/*
 * Registers a Koin module that creates DatePickerGlobalViewModel through Koin's viewModel factory,
 * with no constructor dependencies.
 */
package com.torbezo.mars.l14_calendar.di

import com.torbezo.mars.l14_calendar.presentation.DatePickerGlobalViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val calendarModule = module {
    viewModel { DatePickerGlobalViewModel() }
}
