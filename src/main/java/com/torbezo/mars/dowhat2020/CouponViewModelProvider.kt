package com.torbezo.mars.dowhat2020

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Factory that resolves CouponViewModel for the given owner, qualifier and parameters each time it
 * is invoked; the lookup is delegated to Koin's getViewModel.
 */
class CouponViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(
            CouponViewModel::class,
            qualifier,
            parameters
        )
    }
}
