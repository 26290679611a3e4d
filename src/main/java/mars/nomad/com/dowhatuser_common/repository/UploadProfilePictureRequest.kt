/*
 * Suspending wrapper that passes fourteen pre-built multipart parts straight to
 * fileApi.uploadImage and converts the response with toApiResult. Unlike uploadGlobalPictureFlow,
 * it neither emits nor throws on the result, so the caller must inspect the returned result
 * itself. The caller must also build every part, including the file and thumbnail parts.
 */
package mars.nomad.com.dowhatuser_common.repository

import okhttp3.MultipartBody
import okhttp3.RequestBody
import result.toApiResult

/**
 * Parameters are forwarded in the same positional order, with companySeq before hotelSeq; swapping
 * two RequestBody arguments still compiles but sends the wrong values.
 */
internal suspend fun CommonRepositoryImpl.uploadProfilePictureRequest(fileData: MultipartBody.Part, fp: RequestBody,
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
                                                                     hotelSeq: RequestBody,
) = fileApi.uploadImage(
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
).toApiResult()
