/*
 * Decides what a tap on the use button does: a coupon whose allowed day type does not match today
 * gets a localized message, otherwise the tap opens the password check or, when that check is
 * disabled, the coupon alert directly.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.view.View
import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger

internal class UseCouponButtonCallback(private val detail: DialogCouponDetail) : (View) -> Unit {
    override fun invoke(it: View) {
        val binding = detail.binding!!

        // While the use button is selected, a tap does nothing.
        if (!binding.buttonUse.isSelected) {
            val week = detail.coupon.use_day
            // Blocks use on the wrong kind of day, with or without the password check; any other
            // use_day value, including null, passes.
            if(week == "WEEKEND" && !detail.isWeekend() || week == "WEEKDAY" && detail.isWeekend()) {
                // For example, use_day WEEKEND on a weekday shows this message and opens no
                // dialog.
                ErrorLogger.LogSink.showMessage(
                    detail.context,
                    LanguageUtils.getLocalizedText(
                        "botlang_1686810698141",
                        "사용 가능한 요일이 아닙니다."
                    )
                )
            } else if (DoWhatUserConstants.isPasswordCheckEnabled()) {
                detail.showPasswordCheckDialog()
            }
            else detail.showCouponAlertDialog()

        }
    }
}
