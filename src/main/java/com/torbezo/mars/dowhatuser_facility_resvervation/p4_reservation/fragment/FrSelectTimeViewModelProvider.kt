package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.internal.firebase_auth_api.h1_2
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrSelectTimeViewModel
import org.koin.core.qualifier.Qualifier

/**
 * Supplies FrSelectTimeViewModel for the given owner; qualifier and parameters pass through
 * unchanged.
 */
class FrSelectTimeViewModelProvider(
	private val owner: ViewModelStoreOwner,
	private val qualifier: Qualifier?,
	private val parameters: (() -> Any?)?,
) : () -> ViewModel {
	override fun invoke(): ViewModel {
		return h1_2.h(
			owner,
			FrSelectTimeViewModel::class,
			qualifier,
			parameters,
		)
	}
}
