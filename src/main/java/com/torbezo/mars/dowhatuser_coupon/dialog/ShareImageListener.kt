/*
 * Turns the laid-out coupon view into a bitmap, offers it through a system share chooser, then
 * unregisters itself and removes the view. On API 30 and above, the bitmap is written as a
 * quality-100 JPEG under cacheDir/images and exposed through FileProvider. Below that, it is
 * inserted into MediaStore and the returned path is parsed as the Uri.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import logging.ErrorLogger
import app.coupon.binding.CouponDownloadBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * ShareImageListener - 이미지 공유하기 글로벌 레이아웃 리스너
 */
class ShareImageListener(
        private val downloadBinding: CouponDownloadBinding,
        private val dialog: DialogCouponDetail
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        with(downloadBinding.rootView) {
            // This is the same guard as in the download path: drawToBitmap needs a laid-out view,
            // so the listener waits for a non-zero, visible view.
            if (width > 0 && height > 0 && visibility == View.VISIBLE) {
                dialog.context.imageShare(drawToBitmap())

                dialog.binding!!.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this@ShareImageListener)
                dialog.binding!!.downloadContainer.removeView(this)
            }
        }
    }

    /**
     * 이미지 공유 chooser 실행
     *
     * @param bitmap 공유할 이미지
     */
    private fun Context.imageShare(bitmap: Bitmap) {
        try {
            val uri: Uri
            if (Build.VERSION.SDK_INT >= 30) {
                // 캐시 폴더에 jpg 파일로 저장 후 FileProvider Uri 로 공유
                val imageDir = File(cacheDir, "images")
                if (!imageDir.exists()) {
                    imageDir.mkdirs()
                }
                // The millisecond timestamp keeps file names distinct between shares; the files
                // are not deleted here.
                val imageFile = File(imageDir, "image_" + System.currentTimeMillis() + ".jpg")
                var stream: FileOutputStream? = null
                try {
                    stream = FileOutputStream(imageFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The stream is closed in finally; a failed write is only printed, and the Uri
                    // is still built for the file.
                    stream?.close()
                }
                // The authority must match a FileProvider declared for the app, and the images
                // folder must be in its paths; otherwise getUriForFile throws and the outer catch
                // logs it.
                uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", imageFile)
            } else {
                val bytes = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                val path: String = MediaStore.Images.Media.insertImage(
                        contentResolver,
                        bitmap,
                        "Title",
                        null
                )
                uri = Uri.parse(path)
            }

            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                type = "image/*"
            }
            val chooser = Intent.createChooser(intent, "Share Image")
            // Each package returned for the chooser intent gets read and write access to the Uri
            // before the chooser starts.
            packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                grantUriPermission(
                        it.activityInfo.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
            startActivity(chooser)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
