/*
 * Turns a picked content Uri into one gallery entry. The Uri is logged and passed with the
 * fragment's context to FileUtil.from, and the file's path decides which callbacks run on a
 * main-thread coroutine. With a path, loading is switched off and onSelect receives a one-element
 * list. Its text2 is the presenter's placeholder when CouponFormatter accepts it, or a decoded
 * default otherwise. Without a path, loading is switched off and onFailed receives a decoded
 * message.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import android.net.Uri
import androidx.fragment.app.Fragment
import text.validation.CouponFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import app.media.FileUtil
import decoder.StringDecoder

private suspend fun handleSelectedImage(
    selectedImageUri: Uri,
    fragment: Fragment,
    presenter: ImageSelectionPresenterNav,
    onLoading: (Boolean) -> Unit,
    onSelect: (List<CommonGalleryDataModel>) -> Unit,
    onFailed: (String) -> Unit
) {
    try {
        ErrorLogger.logSink.log("${StringDecoder.decode("oiDht2NW1JmSflWQTW+7Vw==")}$selectedImageUri")
        // This runs in the caller's coroutine context. A null file gives a null path and leads to
        // the onFailed branch.
        val file = FileUtil.from(fragment.requireContext(), selectedImageUri)
        val filePath = file?.path
        ErrorLogger.logSink.log("[FILE] [p12] file path : $filePath ${presenter.placeholder}")
        // Launching in a new scope means this function returns before the callbacks run, and the
        // caller cannot cancel them.
        CoroutineScope(Dispatchers.Main).launch {
            if (filePath != null) {
                try {
                    // Loading is cleared before onSelect, so loading is already off even if
                    // onSelect throws.
                    onLoading(false)
                    onSelect(
                        arrayListOf(
                            CommonGalleryDataModel(
                                path = filePath,
                                text2 = if (CouponFormatter.isValid(presenter.placeholder)) {
                                    presenter.placeholder
                                } else {
                                    StringDecoder.decode("L9YPXEmjge7hVog9CPfqfA==")
                                }
                            )
                        )
                    )
                } catch (e: Exception) {
                    ErrorLogger.logSink.log(e)
                }
            } else {
                try {
                    onLoading(false)
                    onFailed(StringDecoder.decode("BQpo3SDPeQCYAHAgyqS2osQq63E5b1Kz2EEc9uNiNrnekMv/9v0C8qEao+K0c8/w"))
                } catch (e: Exception) {
                    ErrorLogger.logSink.log(e)
                }
            }
        }
    } catch (e: Exception) {
        ErrorLogger.logSink.log(e)
        // If resolving the file throws, only loading is cleared; neither onSelect nor onFailed is
        // called.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                onLoading(false)
            } catch (e: Exception) {
                ErrorLogger.logSink.log(e)
            }
        }
    }
}
