/*
 * Forwards a picture file part and a thumbnail part to fileApi.uploadImage with twelve RequestBody
 * options, among them thumbnail size, target type and key, and company and hotel sequence, and
 * unwraps the reply into an ApiResult of UploadPictureResponseModel.
 */
package mars.nomad.com.dowhatuser_common.repository

import result.ApiResult
import response.ResponseUnwrapper
import mars.nomad.com.dowhatuser_common.api.UploadPictureResponseModel
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun CommonRepositoryImpl.uploadGlobalPictureRequest(
    fileData: MultipartBody.Part,
    fp: RequestBody,
    thumbData: MultipartBody.Part,
    useUniqueFileName: RequestBody,
    useDateFolder: RequestBody,
    makeThumb: RequestBody,
    thumbWidth: RequestBody,
    thumbHeight: RequestBody,
    userId: RequestBody,
    targetType: RequestBody,
    targetKey: RequestBody,
    makeMicro: RequestBody,
    companySeq: RequestBody,
    hotelSeq: RequestBody
): ApiResult<UploadPictureResponseModel> {
    // Arguments are passed by position, so their order here must match uploadImage's parameter
    // order.
    return ResponseUnwrapper.unwrap(
        fileApi.uploadImage(
            fileData,
            fp,
            thumbData,
            useUniqueFileName,
            useDateFolder,
            makeThumb,
            thumbWidth,
            thumbHeight,
            userId,
            targetType,
            targetKey,
            makeMicro,
            companySeq,
            hotelSeq

        )
    )
}
