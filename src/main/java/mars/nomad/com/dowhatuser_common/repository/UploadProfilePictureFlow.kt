/*
 * Builds a multipart profile-picture upload from an image file, a thumbnail file, fixed text
 * fields and the session's user, hotel and company values, then sends it through the repository's
 * network controller. The outcome reaches the flow through the helpers rather than as a return
 * value: the success branch passes the response to emitProfileUploadResult, and the error branch
 * passes the error to rethrowProfileUploadError.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun FlowCollector<FileUploadResult>.uploadProfilePicture(repository: CommonRepositoryImpl, filePath:String, thumbPath:String) {

    // The paths are wrapped as File without an existence check, and asRequestBody reads each file
    // only when its body is written during the request.
    val imgFile = File(filePath)
    val thumbFile = File(thumbPath)

    val fileBody = MultipartBody.Part.createFormData("fileData", imgFile.name, imgFile.asRequestBody("image/*".toMediaTypeOrNull()))
    val reqBody = "SELFCHECKIN".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val thumbBody = MultipartBody.Part.createFormData("thumbData", thumbFile.name, thumbFile.asRequestBody("image/*".toMediaTypeOrNull()))

    val alphaBody = "1".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val angleBody = "1".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val angleBackupBody = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val heightBody = "400".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val widthBody = "400".toRequestBody("multipart/form-data".toMediaTypeOrNull())

    // watchUserBody and cmdBody both carry the session's user id.
    val watchUserBody = repository.myInfo.getUserId().toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val mobileIndexBody = "PROFILE".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val cmdBody = repository.myInfo.getUserId().toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val isThumbBody = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val hotelSeqBody = repository.myInfo.hotelSeq.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    val companySeqBody = repository.myInfo.companySeq.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    repository.networkController.waitAndRun {
        // Arguments are passed by position, so this order must match the parameter list of
        // uploadProfilePictureRequest.
        repository.uploadProfilePictureRequest(
            fileBody,
            reqBody,
            thumbBody,
            alphaBody,
            angleBody,
            angleBackupBody,
            heightBody,
            widthBody,
            watchUserBody,
            mobileIndexBody,
            cmdBody,
            isThumbBody,
            companySeqBody,
            hotelSeqBody
        )
    }.isSuccessSuspend {
        emitProfileUploadResult(it)
    }.isErrorSuspend {
        rethrowProfileUploadError(it)
    }
}
