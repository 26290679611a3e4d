/*
 * Saves an already loaded bitmap through ImageDownloader from any coroutine scope. The start
 * callback is posted to the main dispatcher. The finish and failure callbacks go to saveBitmap
 * unwrapped, unlike in the click callback.
 */
package com.torbezo.mars.l15_imagedownloader

import callbacks.NoArgCallback

import android.content.Context
import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.ErrorLogger

/**
 * Here finish and failure come before start, so callers passing arguments by position must follow
 * this order.
 */
fun CoroutineScope.imageDownload(
    context: Context,
    bitmap: Bitmap,
    onFinishDownload: NoArgCallback<Unit> = ImageDownloadNoOp6,
    onFailDownload: NoArgCallback<Unit> = ImageDownloadNoOp7,
    onStartDownload: NoArgCallback<Unit> = ImageDownloadNoOp8
) {
    // The IO coroutine is a child of the receiver scope, so cancelling that scope cancels the
    // save.
    launch(Dispatchers.IO) {
        try {
            launch(Dispatchers.Main) { onStartDownload() }

            try {
                ImageDownloader.saveBitmap(
                    context = context,
                    bitmap = bitmap,
                    onSuccess = onFinishDownload,
                    onError = onFailDownload
                )

            } catch (ex: Exception) {
                // Exceptions thrown by saveBitmap are logged, then reported through onFailDownload
                // on Main.
                ErrorLogger(ex)
                launch(Dispatchers.Main) { onFailDownload() }
            }
        } catch (ex: Exception) {
            ErrorLogger(ex)
            launch(Dispatchers.Main) { onFailDownload() }
        }
    }
}
