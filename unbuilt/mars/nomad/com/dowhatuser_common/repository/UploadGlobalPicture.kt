package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import result.toApiResult
import java.io.File

/**
 * Emits exactly one FileUploadResult on success; on failure the error is thrown to the collector,
 * so callers must catch it.
 */
suspend fun CommonRepositoryImpl.uploadGlobalPicture(
        filePath: String,
        thumbPath: String
): Flow<FileUploadResult> = flow {

    //실제 파일의 경로
    val fileF = File(filePath)

    // The part names "fileData" and "thumbData" are form field names sent to the server, so
    // renaming them changes the request.
    val fileProfile = MultipartBody.Part.createFormData("fileData", fileF.name, RequestBody.create(MediaType.parse("image/*"), fileF))

    // Every text field goes out as its own multipart part; "test" is the literal value passed in
    // the slot after the file.
    val requestBodyFilePath = RequestBody.create(MediaType.parse("multipart/form-data"), "test")

    val thumPathF = File(thumbPath)
    // The thumbnail file is always sent, so thumbPath must name a readable file just as filePath
    // does.
    val thumbProfile = MultipartBody.Part.createFormData("thumbData", thumPathF.name, RequestBody.create(MediaType.parse("image/*"), thumPathF))
    val requestBodyUseUniqueFileName = RequestBody.create(MediaType.parse("multipart/form-data"), "1")
    val requestBodyUseDateFolder = RequestBody.create(MediaType.parse("multipart/form-data"), "1")
    val requestBodyMakeThumb = RequestBody.create(MediaType.parse("multipart/form-data"), "0")
    val requestBodyThumbWidth = RequestBody.create(MediaType.parse("multipart/form-data"), "400")
    val requestBodyThumbHeight = RequestBody.create(MediaType.parse("multipart/form-data"), "400")
    // userId, hotelSeq and companySeq are read from myInfo when the flow is collected, not when it
    // is created.
    val requestBodyUserId = RequestBody.create(MediaType.parse("multipart/form-data"), myInfo.userId)
    val requestBodyTargetType = RequestBody.create(MediaType.parse("multipart/form-data"), "")
    val requestBodyTargetKey = RequestBody.create(MediaType.parse("multipart/form-data"), "")
    val requestBodyMakeMicro = RequestBody.create(MediaType.parse("multipart/form-data"), "0")
    val requestBodyHotelSeq = RequestBody.create(MediaType.parse("multipart/form-data"), myInfo.hotelSeq)
    val requestBodyCompanySeq = RequestBody.create(MediaType.parse("multipart/form-data"), myInfo.companySeq)

    // The request runs only through networkController.waitAndRun, not directly.
    networkController.waitAndRun {
        // Arguments are positional, and companySeq is passed before hotelSeq, the reverse of the
        // order they are built in.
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
        // The path is plain concatenation, e.g. "a/b/" + "c.jpg" gives "a/b/c.jpg"; no separator
        // is added.
        emit(FileUploadResult(it.file_seq, it.file_path + it.file_name))
    }.isErrorSuspend {
        throw it
    }
}
