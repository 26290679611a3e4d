/*
 * While the lifecycle is resumed, sends the entered password and the coupon's coupon_seq to the
 * view model. Errors go to PasswordCheckErrorHandler, and results go to
 * PasswordCheckSuccessCollector along with the input dialog's dismiss callback.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch

/**
 * PasswordCheckHandler - 입력한 비밀번호로 쿠폰 비밀번호 체크 요청 클래스
 */
class PasswordCheckHandler(
        private val detail: DialogCouponDetail
) : (String, () -> Unit) -> Unit {

    override fun invoke(password: String, inputDialogDismiss: () -> Unit) {
        detail.lifecycleOwner.lifecycleScope.launchWhenResumed {
            detail.viewModel.checkCouponPassword(detail.coupon.coupon_seq.toString(), password)
                    .catch { PasswordCheckErrorHandler(detail).handle(it) }
                    .collect(PasswordCheckSuccessCollector(detail, inputDialogDismiss))
        }
    }
}
