/*
 * Supplies the DatePickerGlobalViewModel through Koin's getSharedViewModel, so fragments of the
 * same host activity share one instance.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.torbezo.mars.l14_calendar.presentation.DatePickerGlobalViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition

class SharedDatePickerViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val parameters: (() -> Any?)?,
) : () -> ViewModel {
	override fun invoke(): ViewModel {
		return fragment.getSharedViewModel(
			DatePickerGlobalViewModel::class,
			qualifier,
			parameters as ParametersDefinition?,
		)
	}
}
