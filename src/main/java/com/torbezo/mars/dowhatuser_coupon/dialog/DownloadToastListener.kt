/*
 * Waits until the coupon download view has a real size and is visible, captures it as a bitmap and
 * passes it to ImageDownloader. It then detaches both itself and the view and shows a success
 * toast near the bottom. Until the condition holds, it stays registered and checks again on each
 * global layout.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.l15_imagedownloader.ImageDownloader
import logging.ErrorLogger
import app.coupon.binding.CouponDownloadBinding

/**
 * DownloadToastListener - 이미지 저장 성공 toast 출력 글로벌 레이아웃 리스너
 */
class DownloadToastListener(
        private val downloadBinding: CouponDownloadBinding,
        private val dialog: DialogCouponDetail
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() = with(downloadBinding.rootView) {
        // drawToBitmap throws for a view that has not been laid out, so zero-sized or hidden
        // states are skipped.
        if (width > 0 && height > 0 && visibility == View.VISIBLE) {
            ImageDownloader.imageDownload(dialog.context, drawToBitmap())

            // The bitmap is captured before removal; removing both the listener and the view makes
            // each registration a one-shot save.
            dialog.binding!!.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this@DownloadToastListener)
            dialog.binding!!.downloadContainer.removeView(this)

            // Image Download 성공 toast 생성
            try {
                createSuccessToast(dialog.context).apply {
                    // Cancelling the previous toast stored on the dialog stops repeated saves from
                    // queueing toasts.
                    dialog.toast?.cancel()
                    dialog.toast = this
                }.show()
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * 다운로드 성공 Toast (View) 생성
     *
     * @param context [Context]
     * @return [Toast]
     */
    private fun createSuccessToast(context: Context): Toast {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_toast_download, null, false) as ConstraintLayout
        return Toast(context).apply {
            setGravity(
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    (100 * Resources.getSystem().displayMetrics.density).toInt()
            )
            duration = Toast.LENGTH_SHORT
            view = layout
        }
    }
}
