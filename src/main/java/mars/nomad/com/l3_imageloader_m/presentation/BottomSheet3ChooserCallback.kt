/*
 * Handles a choice from a string menu. If the chosen value equals the first menu entry, the
 * presenter's camera launch runs. Otherwise a timestamp-named file is created in the fragment's
 * cache directory and stored on the presenter as tempFile and cameraFilePath, and a video capture
 * activity is started for result. Exceptions on either path are logged, not rethrown.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import android.content.Intent
import android.os.StrictMode
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File
import java.util.ArrayList
import logging.ErrorLogger
import decoder.StringDecoder
import storage.StoragePaths

private class BottomSheet3ChooserCallback(
    private val menu: ArrayList<String>,
    private val presenter: ImageSelectionPresenterNav,
    private val fragment: Fragment,
) : (String) -> Unit {
    override fun invoke(value: String) {
        try {
            // Only index 0 is checked, by equality. An empty menu throws
            // IndexOutOfBoundsException, which the catch below logs.
            if (value == menu[0]) {
                presenter.launchCamera(fragment)
            } else {
                val storagePath = StoragePaths.root
                val pm = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(pm.build())
                // The name is the current time in milliseconds followed by a decoded suffix, so
                // two calls in the same millisecond get the same name.
                val file = File(fragment.requireContext().cacheDir, "${System.currentTimeMillis()}${StringDecoder.decode("Eg4gcpsIycN8KNXet2cj2w==")}")
                presenter.tempFile = file
                // createNewFile leaves an existing file in place and returns false, and that
                // result is ignored.
                presenter.tempFile?.createNewFile()
                presenter.cameraFilePath = File(presenter.tempFile!!.absolutePath)
                // The output extra carries the File itself rather than a Uri
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, presenter.tempFile!!.absoluteFile)
                    // EXTRA_DURATION_LIMIT is measured in seconds, so recording stops at 25
                    // seconds.
                    putExtra(MediaStore.EXTRA_DURATION_LIMIT, 25)
                }
                // The result comes back to this fragment's onActivityResult with request code
                // 9091.
                fragment.startActivityForResult(intent, 9091)
            }
        } catch (e: Exception) {
            ErrorLogger.logSink.log(e)
        }
    }
}
