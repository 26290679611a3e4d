/*
 * Downloads one image by URL on a click and saves the bitmap through ImageDownloader. The click
 * handler starts a coroutine on the IO dispatcher in the fragment's lifecycle scope. It fetches
 * the bitmap with Glide, blocking that thread, then passes it to saveBitmap. Start, finish and
 * failure are reported through three callbacks, each posted to the main dispatcher. Each callback
 * defaults to an object whose invoke does nothing.
 */
package com.torbezo.mars.l15_imagedownloader

import callback.ClickCallback
import callbacks.NoArgCallback

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.ErrorLogger

class ImageDownloadClickCallback(
    private val fragment: Fragment,
    private val imageUrl: String,
    private val onStartDownload: NoArgCallback<Unit> = ImageDownloadNoOp1,
    private val onFinishDownload: NoArgCallback<Unit> = ImageDownloadNoOp2,
    private val onFailDownload: NoArgCallback<Unit> = ImageDownloadNoOp3
) : ClickCallback<Unit, Unit> {

    /**
     * The Unit argument is ignored, and each call starts its own coroutine, so repeated clicks run
     * overlapping downloads. The work is cancelled when the fragment's lifecycle is destroyed.
     */
    override fun invoke(it: Unit) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // This posts a separate child coroutine and does not wait for it, so the fetch
                // below may begin before onStartDownload runs.
                launch(Dispatchers.Main) { onStartDownload() }

                try {
                    // submit().get() blocks the IO thread until Glide finishes.
                    // DiskCacheStrategy.NONE skips Glide's disk cache, so each click fetches the
                    // image again. A load error throws into the catch below, and so does
                    // requireContext if the fragment is detached.
                    val bitmap = Glide.with(fragment.requireContext())
                        .asBitmap()
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit()
                        .get()
                    // callbacks are posted back to the main thread from this coroutine's scope
                    ImageDownloader.saveBitmap(
                        context = fragment.requireContext(),
                        bitmap = bitmap,
                        onSuccess = {
                            launch(Dispatchers.Main) {
                                onFinishDownload()
                            }
                        },
                        onError = {
                            launch(Dispatchers.Main) {
                                onFailDownload()
                            }
                        }
                    )

                } catch (ex: Exception) {
                    // A failure in the fetch, or one thrown by saveBitmap itself, is logged and
                    // reported once through onFailDownload.
                    ErrorLogger(ex)
                    launch(Dispatchers.Main) { onFailDownload() }
                }

            } catch (ex: Exception) {
                ErrorLogger(ex)
                launch(Dispatchers.Main) { onFailDownload() }
            }
        }
    }

}
