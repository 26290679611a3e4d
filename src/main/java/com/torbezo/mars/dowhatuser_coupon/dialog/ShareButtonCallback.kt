/*
 * Handles the share button for unused coupons by inflating a coupon view, filling it with the
 * coupon's data and adding it to the dialog container.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.view.LayoutInflater
import android.view.View
import app.coupon.binding.CouponDownloadBinding

internal class ShareButtonCallback(private val detail: DialogCouponDetail) : (View) -> Unit {
    override fun invoke(it: View) {
        // A coupon with a non-empty use date counts as used, so nothing is shared.
        if (detail.coupon.use_date.isNullOrEmpty()) {
            try {
                val group = CouponDownloadBinding.inflate(LayoutInflater.from(detail.context))
                detail.bindCouponData(group)
                detail.binding!!.layoutContainer.addView(group.root)
                // ShareImageListener is hooked to the container's global layout, so it runs after
                // the added view has been laid out.
                detail.binding!!.layoutContainer.viewTreeObserver.addOnGlobalLayoutListener(
                    ShareImageListener(group, detail)
                )
            } catch (ex: Exception) {
            }
        }
    }
}
