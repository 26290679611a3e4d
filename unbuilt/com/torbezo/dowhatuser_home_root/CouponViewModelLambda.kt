/*
 * A function object that, each time it is invoked, resolves a CouponViewModel for the stored owner
 * through h1_2.h, forwarding the optional qualifier and parameters supplier.
 */
package com.torbezo.dowhatuser_home_root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.internal.firebase_auth_api.h1_2
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import org.koin.core.qualifier.Qualifier

// CouponViewModel 을 가져오는 함수 객체
class CouponViewModelLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return h1_2.h(owner, CouponViewModel::class, qualifier, parameters)
    }
}
