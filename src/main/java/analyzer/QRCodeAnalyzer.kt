/*
 * Turns each camera frame's brightness plane into a ZXing bitmap and reads only QR codes from it.
 * Every frame that decodes is reported, so a code that stays in view is reported again on each
 * frame. Frames with no code are passed over quietly.
 */
package analyzer

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/** Reads QR codes from the camera's frames (their luminance plane) and hands each decoded one to [onSuccess]. */
class QRCodeAnalyzer(private val onSuccess: (Result) -> Unit) : ImageAnalysis.Analyzer {
    /**
     * The hints are set once, so each decode only looks for QR codes.
     */
    private val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))) }

    override fun analyze(image: ImageProxy) {
        try {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
            // Rows lie rowStride bytes apart, so rowStride is the data width and the crop keeps
            // image.width. At width 640 and stride 672, the 32 padding bytes of each row are left
            // out.
            val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
            onSuccess(reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))))
        } catch (e: NotFoundException) {
            // no code in this frame
        } finally {
            // Resetting clears the reader's state before the next frame. Closing must happen on
            // every path, or CameraX sends no further frames to the analyzer.
            reader.reset()
            image.close()
        }
    }
}
