/*
 * Handles the download button for unused coupons by inflating a coupon view, filling it with the
 * coupon's data and adding it to the dialog container.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.view.LayoutInflater
import android.view.View
import app.coupon.binding.CouponDownloadBinding

internal class DownloadButtonCallback(private val detail: DialogCouponDetail) : (View) -> Unit {
    override fun invoke(it: View) {
        // A coupon with a non-empty use date counts as used, and the tap is ignored.
        if (detail.coupon.use_date.isNullOrEmpty()) {
            try {
                val group = CouponDownloadBinding.inflate(LayoutInflater.from(detail.context))
                detail.bindCouponData(group)
                detail.binding!!.layoutContainer.addView(group.root)
                // DownloadToastListener is hooked to the container's global layout, so it runs
                // after the added view has been laid out.
                detail.binding!!.layoutContainer.viewTreeObserver.addOnGlobalLayoutListener(
                    DownloadToastListener(group, detail)
                )
            } catch (ex: Exception) {
            }
        }
    }
}
