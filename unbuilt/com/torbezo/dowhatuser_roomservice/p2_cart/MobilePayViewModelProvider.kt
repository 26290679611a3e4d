/*
 * Supplies a MobilePayViewModel as a no-argument function. Unlike the fragment-based providers, it
 * depends only on a ViewModelStoreOwner, so any such owner can host the instance.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import androidx.lifecycle.ViewModelStoreOwner
import callbacks.NoArgCallback
import com.google.android.gms.internal.firebase_auth_api.h1_2
import org.koin.core.qualifier.Qualifier
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel

/**
 * owner 기준으로 [MobilePayViewModel] 을 가져온다.
 */
class MobilePayViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: NoArgCallback?,
) : () -> MobilePayViewModel {
    /**
     * 반환값 — owner + qualifier + parameters 로 가져온 [MobilePayViewModel].
     */
    override fun invoke(): MobilePayViewModel {
        // Owner, class, qualifier and parameters are all forwarded unchanged, nulls included, and
        // the result is returned as is.
        return h1_2.h(
            owner,
            MobilePayViewModel::class,
            qualifier,
            parameters,
        )
    }
}
