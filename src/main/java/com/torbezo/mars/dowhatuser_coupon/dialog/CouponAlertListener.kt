/*
 * Confirms coupon use by asking the view model to use the coupon once the owner's lifecycle is
 * started, then shows the outcome as a message.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger

internal class CouponAlertListener(private val detail: DialogCouponDetail) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        try {
            // launchWhenStarted holds the block while the lifecycle owner is below STARTED, so the
            // request waits until the screen is visible.
            detail.lifecycleOwner.lifecycleScope.launchWhenStarted {
                // The hotel sequence is passed as null when the coupon has none, and a failure
                // from the flow is shown as a localized exception message instead of reaching
                // collect.
                detail.viewModel.useCoupon(
                    detail.coupon.customer_coupon_seq.toString(),
                    detail.coupon.coupon_seq.toString(),
                    detail.userId,
                    detail.coupon.hotel_seq?.toString()
                ).catch { e ->
                    ErrorLogger.LogSink.showMessage(detail.context, LanguageUtils.localizeException(e))
                }.collect {
                    ErrorLogger.LogSink.showMessage(
                        detail.context,
                        LanguageUtils.getLocalizedText(
                            "myhotel_05_voucher_01_list_03_detail_06",
                            "쿠폰을 사용하였습니다."
                        )
                    )
                    // Runs for every emitted value: the parent learns of the use through
                    // onUsedCoupon before the dialog closes.
                    detail.onUsedCoupon(Unit)
                    detail.dismiss()
                }
            }
        } catch (ex: Exception) {
        }
    }
}
