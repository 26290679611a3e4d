/*
 * Scans QR codes with the back camera in a dialog and passes the payload of the first user-tagged
 * code to onScannedQrCode. onViewCreated calls initCamera, which creates the provider future and
 * the analysis executor and picks an overlay, then asks for camera permission. Once permission is
 * granted, here or in onRequestPermissionsResult, startCameraWhenReady waits on the main thread
 * for the provider. bindCameraPreview then binds the preview and the frame analysis to this
 * fragment's lifecycle. Any decoded code dismisses the dialog, and the lock with scanDelivered
 * lets the callback fire at most once.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.Manifest
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import camera.PreviewResolution
import analyzer.QRCodeAnalyzer
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.base.UserBaseDialogFragment
import logging.ErrorLogger
import permission.handlePermissionsResult
import permission.requestPermissionsWithCallback
import decoder.StringDecoder
import bindings.QrCameraBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DFragmentQrCamera(
  val requestCode: Int? = 1,
  val onScannedQrCode: (String) -> Unit,
) : UserBaseDialogFragment() {

  private var _binding: QrCameraBinding? = null
  private val binding get() = _binding!!
  private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
  private var cameraExecutor: ExecutorService? = null
  /**
   * Guards scanDelivered, which is read and set from the analysis thread.
   */
  private val lock = Any()
  private var scanDelivered = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView =
      inflater.inflate(R.layout.fragment_qr_camera, container, false)

    _binding = QrCameraBinding.bind(rootView)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    try {
      // Cancels a provider lookup that may still be pending and drops the camera references;
      // onDestroy repeats this in case only one of the two runs.
      cameraProviderFuture?.cancel(true)
      cameraProviderFuture = null
      cameraExecutor = null
    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
    // Cleared last; later use of binding throws.
    _binding = null
  }

  override fun onDestroy() {
    super.onDestroy()
    try {
      cameraProviderFuture?.cancel(true)
      cameraProviderFuture = null
      cameraExecutor = null
    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
  }

  private fun bindCameraPreview(cameraProvider: ProcessCameraProvider) {
    try {
      val surfaceProvider = binding.viewFinder
      // Preview size comes from PreviewResolution, while analysis frames use the view finder's
      // size at bind time.
      val width = PreviewResolution.width.toInt()
      val height = PreviewResolution.height.toInt()
      val preview = Preview.Builder()
          .setTargetResolution(Size(width, height))
          .build()
      preview.setSurfaceProvider(surfaceProvider.surfaceProvider)

      val cameraSelector = CameraSelector.Builder()
          .requireLensFacing(CameraSelector.LENS_FACING_BACK)
          .build()
      // Keep-only-latest drops older frames while the analyzer is busy, so scanning never falls
      // behind the camera.
      val imageAnalysis = ImageAnalysis.Builder()
          .setTargetResolution(Size(binding.viewFinder.width, binding.viewFinder.height))
          .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
          .build()

      // The analyzer is attached only if initCamera created the executor; otherwise only the
      // preview is bound and no codes are read.
      if(cameraExecutor != null) {
        // The success callback runs on the executor thread, so dismissing is posted to the view
        // finder's UI thread while the prefix check continues here.
        imageAnalysis.setAnalyzer(cameraExecutor!!, QRCodeAnalyzer(onSuccess = { result ->
          val qrCode = result.text
          binding.viewFinder.post {
            ErrorLogger.log("QRCodeAnalyzer Barcode scanned: ${result.text}")
            dismiss()
          }
          try {
            ErrorLogger.log("RAW QR : $qrCode)")
            // Only codes carrying the user prefix are handed on, without the prefix
            if (qrCode.startsWith("[DOWHAT_USER]_")) {
              // Several frames can decode before the dismiss takes effect; checking and setting
              // the flag under the lock delivers only the first.
              synchronized(lock) {
                if (!scanDelivered) {
                  scanDelivered = true
                  // Every occurrence of the tag is removed, e.g. "[DOWHAT_USER]_abc" becomes
                  // "abc".
                  val dxResult = qrCode.replace("[DOWHAT_USER]_", "")
                  // Invoked on the analysis thread, not the main thread.
                  onScannedQrCode(dxResult)
                }
              }
            }
          } catch (e: Exception) {
            ErrorLogger.logException(e)
          }
        }))
      }

      // Tying the use cases to this fragment's lifecycle lets the camera stop with the dialog
      // without explicit unbinding.
      cameraProvider.bindToLifecycle(
        this@DFragmentQrCamera,
        cameraSelector,
        preview,
        imageAnalysis
      )
    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
  }

  private fun initCamera() {
    try {
      // getInstance returns a future; binding waits until it completes in startCameraWhenReady.
      cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
      cameraExecutor = Executors.newSingleThreadExecutor()
      // requestCode 2 shows the first overlay and 1 shows the second; any other value hides both.
      binding.textViewOverlay1.setViewVisibleOrHidden(requestCode == 2)
      binding.textViewOverlay2.setViewVisibleOrHidden(requestCode == 1)
    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    try {
      // On grant the camera starts; on denial an alert is shown whose confirm button closes this
      // dialog.
      handlePermissionsResult(requestCode, permissions, grantResults, {
        startCameraWhenReady(this)
      }, {
        DialogAlert(requireContext(), StringDecoder.decode("oa2yaboooK2tkMbAtAsHWb4rmYvkxDmOyMToffUOMpxQH9p+p0JYZQeVYKA+rRGwPoc6+fM41RF7eHob/AZ701MdtcXVwkOvdfDMzMLBEQcOVft6dFL1vE7sVxFQSZzy"), onConfirm = {
          dismiss()
        }).show()
      })
    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    try {
      setStatusBarAppearance(isLightStatusBar = false)
      setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBlack)
      initCamera()

      try {
        setSafeOnClickListener(binding.frameLayoutClose) {
          dismiss()
        }
      } catch (e: Exception) {
        ErrorLogger.logException(e)
      }

      try {
        // initCamera must already have run, because startCameraWhenReady dereferences
        // cameraProviderFuture with !!.
        this@DFragmentQrCamera.requireActivity().requestPermissionsWithCallback(listOf(Manifest.permission.CAMERA)) {
          startCameraWhenReady(this@DFragmentQrCamera)
        }
      } catch (e: Exception) {
        ErrorLogger.logException(e)
      }
    } catch (e: Exception) {
      ErrorLogger.logException(e)
    }
  }

  companion object {

    private const val ZERO = 0

    /**
     * Runs inside the given dialog's scope; the listener uses the main executor so binding touches
     * views on the main thread.
     */
    private fun startCameraWhenReady(cameraStartDF: DFragmentQrCamera) {
      try {
        with(cameraStartDF) {
          cameraProviderFuture!!.addListener({
            // The future has completed when the listener runs, so get() returns without waiting.
            bindCameraPreview(cameraProviderFuture?.get()!!)
          }, ContextCompat.getMainExecutor(requireContext()))
        }
      } catch (e: Exception) {
        ErrorLogger.logException(e)
      }
    }
  }

}
