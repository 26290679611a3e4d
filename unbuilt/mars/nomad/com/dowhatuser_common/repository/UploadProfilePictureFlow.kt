package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult
import okhttp3.c0_2
import okhttp3.u_2
import okhttp3.v_2

/**
 * Builds every multipart part up front, then emits the upload outcome into this collector.
 */
internal suspend fun FlowCollector<FileUploadResult>.uploadProfilePicture(repository: CommonRepositoryImpl, filePath:String, thumbPath:String) {

    val imgFile = File(filePath)
    val thumbFile = File(thumbPath)

    val fileBody = v_2.b_2.b("fileData", imgFile.name, c0_2.d(u_2.b("image/*"), imgFile))
    val reqBody = c0_2.c(u_2.b("multipart/form-data"), "SELFCHECKIN")
    val thumbBody = v_2.b_2.b("thumbData", thumbFile.name, c0_2.d(u_2.b("image/*"), thumbFile))

    val alphaBody = c0_2.c(u_2.b("multipart/form-data"), "1")
    val angleBody = c0_2.c(u_2.b("multipart/form-data"), "1")
    val angleBackupBody = c0_2.c(u_2.b("multipart/form-data"), "0")
    // Height and width are always sent as a fixed 400 by 400.
    val heightBody = c0_2.c(u_2.b("multipart/form-data"), "400")
    val widthBody = c0_2.c(u_2.b("multipart/form-data"), "400")

    // The watch-user and cmd parts both carry the same user id.
    val watchUserBody = c0_2.c(u_2.b("multipart/form-data"), repository.myInfo.getUserId())
    val mobileIndexBody = c0_2.c(u_2.b("multipart/form-data"), "PROFILE")
    val cmdBody = c0_2.c(u_2.b("multipart/form-data"), repository.myInfo.getUserId())
    val isThumbBody = c0_2.c(u_2.b("multipart/form-data"), "0")
    val hotelSeqBody = c0_2.c(u_2.b("multipart/form-data"), repository.myInfo.getHotelSeq())
    val companySeqBody = c0_2.c(u_2.b("multipart/form-data"), repository.myInfo.getCompanySeq())
    repository.networkController.waitAndRun {
        // Arguments are positional, with company before hotel, so this order must match the
        // request's parameter list.
        uploadProfilePictureRequest(
            repository,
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
    } isSuccessSuspend {
        // Only the success branch receives the response, through this.
        uploadProfilePictureSuccess(this)
    } isErrorSuspend {
        uploadProfilePictureError()
    }
}
