/*
 * Supplies an FrSelectTimeViewModel on demand: each call asks Koin for it in the owner's
 * ViewModelStore, forwarding the optional qualifier and parameters.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrSelectTimeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FrSelectTimeViewModelProvider(
	private val owner: ViewModelStoreOwner,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?,
) : () -> ViewModel {
	override fun invoke(): ViewModel {
		// Going through the owner's store means repeated calls with one owner reuse one instance.
		return owner.getViewModel(
			FrSelectTimeViewModel::class,
			qualifier,
			parameters,
		)
	}
}
