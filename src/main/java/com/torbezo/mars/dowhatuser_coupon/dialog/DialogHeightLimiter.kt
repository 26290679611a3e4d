/*
 * After the first layout pass, caps the coupon detail content height at 0.8 times u_2.v and logs
 * any failure, such as the layout params not being FrameLayout params.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.internal.u_2
import logging.ErrorLogger

/**
 * DialogHeightLimiter - 다이얼로그 최대 높이 제한 [ViewTreeObserver.OnGlobalLayoutListener] 구현체
 */
class DialogHeightLimiter(
        private val dialog: DialogCouponDetail
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so it runs once, and the layout that the new params trigger does not call
        // it again.
        dialog.binding!!.layoutContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        try {
            val params = dialog.binding!!.layoutContent.layoutParams as FrameLayout.LayoutParams

            // 다이얼로그 최대 높이 80% 제한
            val dialogHeight = dialog.binding!!.layoutContent.height
            val dialogMaxHeight = u_2.v * 0.8

            // With u_2.v at 2000 the cap is 1600: a height of 1200 stays, and 1800 becomes 1600.
            params.height = when {
                dialogHeight < dialogMaxHeight -> dialogHeight
                else -> dialogMaxHeight.toInt()
            }
            dialog.binding!!.layoutContent.layoutParams = params
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
