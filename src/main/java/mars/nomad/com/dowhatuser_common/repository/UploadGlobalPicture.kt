/*
 * Uploads an image and its thumbnail as multipart parts, along with fixed form fields and
 * identifiers taken from myInfo, and exposes the outcome as a cold Flow. Nothing runs until the
 * flow is collected, and each collection rebuilds and resends the request. On success it emits one
 * FileUploadResult. On error it throws, so the collector receives the exception.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import result.toApiResult
import java.io.File

fun CommonRepositoryImpl.uploadGlobalPictureFlow(
        filePath: String,
        thumbPath: String
): Flow<FileUploadResult> = flow {

    //실제 파일의 경로
    val fileF = File(filePath)

    // asRequestBody reads the file only when the body is written, so the file at this path must
    // still exist when the request is actually sent.
    val fileProfile = MultipartBody.Part.createFormData("fileData", fileF.name, fileF.asRequestBody("image/*".toMediaTypeOrNull()))

    val requestBodyFilePath = "test".toRequestBody("multipart/form-data".toMediaTypeOrNull())

    val thumPathF = File(thumbPath)
    val thumbProfile = MultipartBody.Part.createFormData("thumbData", thumPathF.name, thumPathF.asRequestBody("image/*".toMediaTypeOrNull()))
    val requestBodyUseUniqueFileName = "1".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyUseDateFolder = "1".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyMakeThumb = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyThumbWidth = "400".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyThumbHeight = "400".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    // User, hotel and company identifiers are read from myInfo when the flow is collected, not
    // when it is created.
    val requestBodyUserId = myInfo.getUserId().toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyTargetType = "".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyTargetKey = "".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyMakeMicro = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyHotelSeq = myInfo.hotelSeq.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBodyCompanySeq = myInfo.companySeq.toRequestBody("multipart/form-data".toMediaTypeOrNull())

    networkController.waitAndRun {
        // Arguments are positional and mostly RequestBody, so their order must match uploadImage;
        // company is passed before hotel, although they are built in the opposite order.
        fileApi.uploadImage(
                fileProfile,
                requestBodyFilePath,
                thumbProfile,
                requestBodyUseUniqueFileName,
                requestBodyUseDateFolder,
                requestBodyMakeThumb,
                requestBodyThumbWidth,
                requestBodyThumbHeight,
                requestBodyUserId,
                requestBodyTargetType,
                requestBodyTargetKey,
                requestBodyMakeMicro,
                requestBodyCompanySeq,
                requestBodyHotelSeq
        ).toApiResult()
    }.isSuccessSuspend {
        // Plain concatenation, e.g. "img/" + "a.jpg" gives "img/a.jpg", so this relies on
        // file_path ending with a separator.
        emit(FileUploadResult(it.file_seq, it.file_path + it.file_name))
    }.isErrorSuspend {
        throw it
    }
}
