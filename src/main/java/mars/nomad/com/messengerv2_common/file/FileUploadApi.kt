/*
 * Retrofit interface for two multipart uploads, each a suspend call that has to run inside a
 * coroutine. uploadChunk sends one piece of a file with its index, total size and sequence number,
 * and gets back an UploadChunkResponse. uploadImage sends a whole image with a user id and a
 * unique file name. The caller builds every form field as a RequestBody.
 */
package mars.nomad.com.messengerv2_common.file

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import okhttp3.MultipartBody
import okhttp3.RequestBody
import mars.nomad.com.dowhatuser_common.api.UploadPictureResponseModel

interface FileUploadApi {
    /**
     * The path starts with "/", so Retrofit resolves it against the host root and drops any path
     * segment in the base URL.
     */
    @POST("/api/upload_chunk")
    @Multipart
    suspend fun uploadChunk(
        @Part file: MultipartBody.Part,
        @Part("uploadPath") uploadPath: RequestBody,
        @Part("deleteDate") deleteDate: RequestBody,
        @Part("chunkIndex") chunkIndex: RequestBody,
        @Part("fileSize") fileSize: RequestBody,
        @Part("fileSeq") fileSeq: RequestBody,
        @Part("useDateFolder") useDateFolder: RequestBody,
        @Part("makeThumb") makeThumb: RequestBody,
    ): UploadChunkResponse

    @POST("/api/upload_image")
    @Multipart
    suspend fun uploadImage(
        @Part("userId") userId: RequestBody,
        @Part file: MultipartBody.Part,
        @Part("uploadPath") uploadPath: RequestBody,
        @Part("deleteDate") deleteDate: RequestBody,
        @Part("uniqueFileName") uniqueFileName: RequestBody,
        @Part("makeThumb") makeThumb: RequestBody,
    ): UploadPictureResponseModel
}
