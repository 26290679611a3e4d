/*
 * Declares a multipart Retrofit upload that sends an image file, a thumbnail file and their option
 * values to /file/img in one request.
 */
package app.api

import mars.nomad.com.dowhatuser_common.api.UploadPictureResponseModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadApi {

    /**
     * 이미지 업로드
     */
    @Multipart
    @POST("/file/img")
    suspend fun uploadImage(
        @Part fileData: MultipartBody.Part,
        @Part("filePath") filePath: RequestBody,
        @Part thumbData: MultipartBody.Part,
        @Part("useUniqueFileName") useUniqueFileName: RequestBody,
        @Part("useDateFolder") useDateFolder: RequestBody,
        @Part("makeThumb") makeThumb: RequestBody,
        @Part("thumbWidth") thumbWidth: RequestBody,
        @Part("thumbHeight") thumbHeight: RequestBody,
        @Part("userId") userId: RequestBody,
        @Part("targetType") targetType: RequestBody,
        @Part("targetKey") targetKey: RequestBody,
        @Part("makeMicro") makeMicro: RequestBody,
        @Part("companySeq") companySeq: RequestBody,
        @Part("hotelSeq") hotelSeq: RequestBody,
    ): UploadPictureResponseModel
}
