/*
 * Click handler that dismisses the detail dialog only while its close button is not in the
 * selected state.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.view.View

internal class ConditionalDismissCallback(private val detail: DialogCouponDetail) : (View) -> Unit {
    override fun invoke(it: View) {
        val binding = detail.binding!!

        if (!binding.buttonClose.isSelected) {
            detail.dismiss()
        }
    }
}
