package mars.nomad.com.l3_imageloader_m.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import decoder.StringDecoder
import text.validation.CouponFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import mars.nomad.com.l3_imageloader_m.DFragmentCommonGallery
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l4_dialog.generic.CommonGenericBottomSheet
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import storage.StoragePaths
import java.io.File

class ImageSelectionPresenterNav {

    companion object {
        internal val cameraLabel = StringDecoder.decode("")
        internal val galleryLabel = StringDecoder.decode("")
        private val extraLabel = StringDecoder.decode("")
    }

    internal var cameraFilePath: File? = null
    private var cameraFile: File? = null
    internal var tempFile: File? = null
    private var capturedUri: Uri? = null
    internal val placeholder: String = ""

    fun launchCamera(fragment: Fragment) {
        try {
            val policy = StrictMode.VmPolicy.Builder().build()
            StrictMode.setVmPolicy(policy)

            val tempFile = File(fragment.requireContext().cacheDir, System.currentTimeMillis().toString() + StringDecoder.decode(""))
            tempFile.createNewFile()

            val absolutePath = tempFile.path

            cameraFilePath = File(absolutePath)
            cameraFile = tempFile

            capturedUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider", tempFile)

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri)

            fragment.startActivityForResult(intent, 13108)
        } catch (e: Exception) {
            try {
                ErrorLogger
            } catch (e: Exception) {
                ErrorLogger
            }
        }
    }

    private fun querySize(context: Context, data: Uri): String {
        var size = "0"
        try {
            val cursor = context.contentResolver.query(data, arrayOf(OpenableColumns.SIZE), null, null, null)
            cursor?.use {
                val sizeIndex = it.getColumnIndexOrThrow(OpenableColumns.SIZE)
                it.moveToFirst()
                size = it.getString(sizeIndex)
            }
        } catch (e: Exception) {
            ErrorLogger
        }
        return size
    }

    fun handleActivityResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        sizeLimit: Long = 100,
        onSuccess: (List<CommonGalleryDataModel>) -> Unit,
        onLoading: (Boolean) -> Unit = {},
        onFailed: (String) -> Unit = {}
    ) {
        try {
            var list: MutableList<CommonGalleryDataModel>? = null
            var message: String? = null

            when (requestCode) {
                9092 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            val uri = data!!.data
                            val size = querySize(fragment.requireContext(), uri)
                            ErrorLogger.LogSink.log("FILE SIZE : $size")
                            if (size.toLong() > 1024 * 1024 * sizeLimit) {
                                onFailed("${sizeLimit}MB 이상의 파일은 전송할 수 없습니다.")
                                return
                            }

                            onLoading(true)
                            CoroutineScope(Dispatchers.IO).launch {
                                val path = StoragePaths.getPath(fragment.requireContext(), uri)
                                withContext(Dispatchers.Main) {
                                    onLoading(false)
                                    if (path != null) {
                                        onSuccess(arrayListOf(CommonGalleryDataModel(path)))
                                    } else {
                                        onFailed("")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            ErrorLogger
                        }
                    }
                    return
                }
                13108,
                9091 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        if (requestCode == 13108) {

                            try {
                                val policy = StrictMode.VmPolicy.Builder().build()
                                StrictMode.setVmPolicy(policy)
                            } catch (e: Exception) {
                                ErrorLogger
                            }

                            val uri = capturedUri
                            val file = cameraFile
                            val path = cameraFilePath

                            when {
                                uri != null -> {
                                    val currentFile = CommonGalleryDataModel(file?.absolutePath ?: "")

                                    currentFile.isSelected = false
                                    currentFile.type = StringDecoder.decode("")
                                    capturedUri = null

                                    ErrorLogger

                                    list = arrayListOf(currentFile)
                                }
                                path != null -> {
                                    val currentFile = CommonGalleryDataModel(path.path)

                                    currentFile.isSelected = false
                                    currentFile.type = StringDecoder.decode("")
                                    ErrorLogger

                                    list = arrayListOf(currentFile)
                                }
                                else -> {
                                    val uri = try {
                                        ErrorLogger
                                        data!!.data
                                    } catch (e: Exception) {
                                        ErrorLogger
                                        null
                                    }
                                    val imagePath: String = StoragePaths.getPath(fragment.requireContext(), uri).orEmpty()

                                    if (CouponFormatter.PriceFormatter.check(imagePath)) {
                                        val currentFile = CommonGalleryDataModel(imagePath, type = StringDecoder.decode(""))
                                        list = arrayListOf(currentFile)
                                    } else {
                                        message = StringDecoder.decode("")
                                    }
                                }
                            }

                        } else {

                            try {
                                val policy = StrictMode.VmPolicy.Builder().build()
                                StrictMode.setVmPolicy(policy)
                            } catch (e: Exception) {
                                ErrorLogger
                            }

                            val photoUri = try {
                                data!!.data
                            } catch (ignored: Exception) {
                                ErrorLogger
                                capturedUri
                            }
                            val imagePath = StoragePaths.getPath(fragment.requireContext(), photoUri)
                            if (imagePath != null) {
                                val fileSizeCheck = try {
                                    File(imagePath).length() <= 1024 * 1024 * sizeLimit
                                } catch (e: Exception) {
                                    ErrorLogger
                                    false
                                }
                                if (!fileSizeCheck) {
                                    message = "${sizeLimit}MB 이상의 파일은 전송할 수 없습니다."
                                } else {
                                    val currentFile = CommonGalleryDataModel(imagePath, type = StringDecoder.decode(""))
                                    list = arrayListOf(currentFile)
                                }
                            } else {
                                message = StringDecoder.decode("")
                            }
                        }
                    } else {
                        return
                    }

                }
                else -> return
            }

            if (list != null) {
                onSuccess(list)
            } else {
                onFailed(message.orEmpty())
            }
        } catch (e: Exception) {
            ErrorLogger
        }
    }

    fun showSelectionBottomSheet(fragment: BaseDialogFragment, maxSelection: Int = 1, predefinedList: List<String> = mutableListOf(), customClickListener: (String) -> Unit = {}, onSelection: (List<CommonGalleryDataModel>) -> Unit = {}) {
        try {
            val finalList = mutableListOf<String>().also {
                it.addAll(0, predefinedList)
                it.add(cameraLabel)
                it.add(galleryLabel)
            }
            CommonGenericBottomSheet(
                finalList,
                { item -> item },
                { item ->
                    when (item) {
                        cameraLabel -> launchCamera(fragment)
                        galleryLabel -> DFragmentCommonGallery("IMG", maxSelection, onSelection).show(fragment.childFragmentManager, null)
                        else -> customClickListener(item)
                    }
                }
            ).show(fragment.childFragmentManager, null)
        } catch (e: Exception) {
            ErrorLogger
        }
    }

}
