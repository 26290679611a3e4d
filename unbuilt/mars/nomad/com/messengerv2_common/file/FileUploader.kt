package mars.nomad.com.messengerv2_common.file

import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import com.torbezo.mars.http.PRRequestBody
import com.torbezo.mars.c1_http.util.ProgressRequestBody
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import result.ApiResult
import decoder.StringDecoder
import app.media.FileUtil
import network.client.RetrofitServiceFactory
import logging.ErrorLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import mars.nomad.com.l8_datamodel.common.UploadTempResult
import wrapper.ResponseWrapper
import text.validation.CouponFormatter
import java.io.File
import java.io.RandomAccessFile
import java.util.Calendar
import java.util.Date

class FileUploader(private val mApi: RetrofitServiceFactory, private val myId: String) {
    private val textMediaType = StringDecoder.decode("")

    private val chunkSize = 5 * 1024 * 1024

    private suspend fun uploadFileChunk(file: RandomAccessFile, fileSize: Long, totalChunk: Long, chunkIndex: Long, fileSeq: Int, uploadPath: String, filePath: String, autoDeleteDays: Int, onProgressUpdate: suspend (progress: Float) -> Unit = {}): ApiResult<UploadChunkResponse> {
        return try {
            val currentPartSize = if (chunkIndex == totalChunk - 1) {
                (file.length() - chunkIndex * chunkSize) // 라스트 조각
            } else {
                chunkSize.toLong()
            }

            val bufferPart = ByteArray(currentPartSize.toInt())
            file.seek(chunkIndex * chunkSize) // 파일 위치 이동
            file.readFully(bufferPart)

            ErrorLogger.log("[NsFileUploadService] UPLOAD SIZE : ${currentPartSize.toInt()}")
            val requestBody = PRRequestBody(bufferPart) { progress, total ->
                val percentageProgress = progress * 1f / total
                // a failing progress callback does not abort the upload
                try {
                    ErrorLogger.log("PROGRESS : ${percentageProgress}")
                    onProgressUpdate(percentageProgress)
                } catch (e: Exception) {
                }
            }

            // MultipartBody.Part is used to send also the actual file name
            val fileName = FileUtil.getLastSegment(filePath, StringDecoder.decode(""))

            val body = MultipartBody.Part.createFormData(StringDecoder.decode(""), fileName, requestBody)

            val uploadPartRequestBody = uploadPath.toRequestBody(textMediaType.toMediaType())

            val calendar: Calendar = Calendar.getInstance()
            val date = Date(System.currentTimeMillis())
            calendar.time = date
            calendar.add(Calendar.DATE, autoDeleteDays)
            val deleteDate:String = DateUtils.todayFormat.format(calendar.time)

            ErrorLogger.log("[210323] autoDel : ${autoDeleteDays}, ${deleteDate}")
            val deleteDateRequestBody = deleteDate.toRequestBody(textMediaType.toMediaType())

            val chunkIndexRequestBody = "$chunkIndex".toRequestBody("multipart/form-data".toMediaType()) // 현재 청크 번호
            val fileSizeRequestBody = "$fileSize".toRequestBody("multipart/form-data".toMediaType()) // 원본 파일의 전체 바이트 크기
            val fileSeqRequestBody = "$fileSeq".toRequestBody("multipart/form-data".toMediaType()) // 분할 요청 시 전달받은 파일 시퀀스
            val useDateFolderRequestBody:RequestBody = "${1}".toRequestBody(textMediaType.toMediaType()) // 1 : 날짜별 폴더 사용
            val makeThumbRequestBody = "${1}".toRequestBody(textMediaType.toMediaType())

            ErrorLogger.log("[PARAM] uploadPath : ${uploadPath}, deleteDate :${deleteDate}, specificFileName : ${fileName} , chunkIndex : ${chunkIndex}, fileSIze : ${fileSize}, fileSeq : ${fileSeq}, useDateFolder : 1, makeThumb : 1")
            ErrorLogger.log("[NsFileUploadService] currentPartSize : " + currentPartSize.toInt()+
                    ", uploadPath :" + uploadPath +
                    ", chunkIndex :" + chunkIndex +
                    ", fileSize : "+ fileSize+
                    ", fileSeq : " + fileSeq)

            val response = mApi.createFileService().uploadChunk(
                body,
                uploadPartRequestBody,
                deleteDateRequestBody,
                chunkIndexRequestBody,
                fileSizeRequestBody,
                fileSeqRequestBody,
                useDateFolderRequestBody,
                makeThumbRequestBody

            )

            ErrorLogger.showDetailLog(StringDecoder.decode(""))
            val dataWrapper = ResponseWrapper(response)
            val apiResult = dataWrapper.toApiResult()
            ErrorLogger.showDetailLog(StringDecoder.decode(""))

            when (val result = apiResult) {
                is ApiResult.Success -> {
                    ErrorLogger.log("[NsFileUploadService] File Uploading Success ${(chunkIndex + 1)}")
                    ApiResult.Success(result.data)
                }
                is ApiResult.Error -> {
                    ApiResult.fromError(result)
                }

            }
        } catch (e: Exception) {
            ErrorLogger.showErrorLog(StringDecoder.decode(""))

            ApiResult.failure(StringDecoder.decode(""))

        } finally {
            ErrorLogger.showDetailLog(StringDecoder.decode(""))
        }
    }

    @WorkerThread
    suspend fun uploadImgFileApiWithProgress(uploadPath: String, file:File): ApiResult<UploadTempResult> {
        return try {
            var fileName = ""
            val specificFileName: String? = null

            val uploadPartRequestBody = uploadPath.toRequestBody(textMediaType.toMediaType())
            val requestFile = file.asRequestBody(StringDecoder.decode("").toMediaType())
            val fileSize = file.length()
            ErrorLogger.log("[IMAGE UPLOAD] FILE SIZE ${fileSize.toString()}")

            val myRequestBody = ProgressRequestBody(requestFile) { progress, total ->
                val percentageProgress = progress * 1.0 / total * 100
                ErrorLogger.log("PROGRESS : ${percentageProgress}")
            }

            val body = MultipartBody.Part.createFormData(StringDecoder.decode(""), file.name, myRequestBody)
            val specificFileNameRequestBody = specificFileName!!.toRequestBody(textMediaType.toMediaType())
            if(CouponFormatter.isEmpty(specificFileName)){throw NullPointerException()}
            val makeThumbNailImgNameRequestBody = fileName.toRequestBody(textMediaType.toMediaType())
            val makeThumbRequestBody = "${1}".toRequestBody(textMediaType.toMediaType())
            val useDateFolderBodyRequestBody = "${1}".toRequestBody(textMediaType.toMediaType())
            (if(CouponFormatter.isEmpty(specificFileName)){"null.jpg"}else{""}).toRequestBody(textMediaType.toMediaType())

            val response = mApi.createFileService().uploadImage(
                    uploadPartRequestBody,
                    body,
                    specificFileNameRequestBody,
                    makeThumbNailImgNameRequestBody,
                    makeThumbRequestBody,
                    useDateFolderBodyRequestBody)


            val dataWrapper = ResponseWrapper(response)

            when (val result = dataWrapper.toApiResult()) {
                is ApiResult.Success -> {
                    // Get BitMap for Width, Height Check
                    val originImg = BitmapFactory.decodeFile(file.absolutePath)
                    val exif =  ExifInterface(file.absolutePath)
                    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                    var rotatedWidth = 0
                    var rotatedHeight = 0

                    if(orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270){
                        rotatedWidth = originImg?.height ?: 100
                        rotatedHeight = originImg?.width ?: 100
                    } else {
                        rotatedWidth = originImg?.width ?: 100
                        rotatedHeight = originImg?.height ?: 100
                    }

                    val temp = UploadTempResult(
                            result.data.thumb_file_full,
                            result.data.file_full,
                                result.data.file_seq.toString()
                    )
                    temp.setWidth(rotatedWidth)
                    temp.setHeight(rotatedHeight)
                    temp.setExtension(result.data.file_extension)
                    temp.setType(StringDecoder.decode(""))
                    ApiResult.Success(temp)
                }
                is ApiResult.Error -> {
                    ApiResult.fromError(result)
                }
            }
        } catch (e: Exception) {
            ApiResult.Error(500, StringDecoder.decode(""))
        }
    }

    @WorkerThread
    suspend fun justUploadImageWithProgress(): ApiResult<UploadTempResult> {
        return try {
            when (val result = uploadImgFileApiWithProgress(myId,File(null as String?))) {
                is ApiResult.Success -> {
                    ApiResult.Success(result.data)
                }

                is ApiResult.Error -> {
                    ApiResult.fromError(result)
                }
            }
        } catch (e: Exception) {
            ApiResult.Error(500, StringDecoder.decode(""))
        }
    }

    suspend fun requestUpload(filePath:String, uploadPath:String, autoDeleteDays:Int, onProgressUpdate: suspend (progress:Int) -> Unit = {}) : ApiResult<UploadChunkResponse> {
        var fileSeq = 0
        var st:UploadChunkResponse? = null

        var isError = false

        var file:RandomAccessFile? = null
        try {
            ErrorLogger.showDetailLog(StringDecoder.decode(""))
            val fullFilePath = File(filePath)
            val fileSize = fullFilePath.length().toLong()
            var totalChunk = (fileSize / chunkSize)
            if ((fileSize % chunkSize) > 0) totalChunk++

            ErrorLogger.log("[NsFileUploadPresenter2020] TOTAL CHUNK : $totalChunk")

            file = RandomAccessFile(fullFilePath, StringDecoder.decode(""))

            val eachPartProgress = 100 / totalChunk.toFloat()

            for(chunkIdx in 0 until totalChunk){
                ErrorLogger.log("[NsFileUploadPresenter2020] File Uploading ${(chunkIdx + 1)}/$totalChunk ... FILE SEQ : $fileSeq")

                Thread.sleep(300)
                when(val result = uploadFileChunk(file, fileSize, totalChunk, chunkIdx, fileSeq, uploadPath, filePath, autoDeleteDays) { progress->
                    // a failing progress callback does not abort the upload
                    try {
                        val currentEachPartProgress = (eachPartProgress * progress) + (chunkIdx * eachPartProgress)
                        ErrorLogger.log("PROGRESS(%) : ${currentEachPartProgress}")
                        onProgressUpdate(currentEachPartProgress.toInt())
                    } catch (e: Exception) {
                    }
                }){
                    is ApiResult.Success -> {
                        fileSeq = result.data.file_seq ?: fileSeq
                        st = result.data
                    }

                    is ApiResult.Error -> {
                        isError = true
                        break
                    }
                }
            }
            try {
                file.close()
            } catch (e: Exception) {
            }

        } catch (e: Exception) {
            ErrorLogger.showErrorLog(StringDecoder.decode(""))
            return ApiResult.failure(StringDecoder.decode(""))
        } finally {
            try {
                file?.close()
            } catch (e: Exception) {
            }
        }

        return if(isError || st == null) {
            ApiResult.Error(200, StringDecoder.decode(""))
        } else {
            ApiResult.Success(st)
        }
    }

}
