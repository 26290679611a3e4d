/*
 * Declares the Retrofit endpoints for room service. Categories, the service list and service
 * detail are read with GET query parameters. Order posting, review-candidate checks, review
 * creation, review deletion and the paged review list are sent as form-encoded POST bodies. Every
 * method sends companySeq and is a suspend function, so it must be called from a coroutine;
 * Retrofit then returns the parsed response or throws. The read calls and the candidate and
 * review-list calls also send langType, and getRoomServices narrows its list by an Int
 * categorySeq.
 */
package roomservice.api

import mars.nomad.com.a5_roomservice_core.api.CanReviewResponse
import mars.nomad.com.a5_roomservice_core.api.ReviewListResponse
import mars.nomad.com.a5_roomservice_core.api.RoomServiceCategoryResponse
import mars.nomad.com.a5_roomservice_core.api.RoomServiceDetailResponse
import mars.nomad.com.a5_roomservice_core.api.RoomServiceResponse
import mars.nomad.com.dowhatuser_common.api.OrderQueueResponse
import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RoomServiceApi {

    // 룸서비스 카테고리 목록
    @GET("/api/hotel/roomservice/category")
    suspend fun getRoomServiceCategories(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): RoomServiceCategoryResponse

    // 룸서비스 목록
    @GET("/api/hotel/roomservice")
    suspend fun getRoomServices(
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String,
        @Query("categorySeq") categorySeq: Int
    ): RoomServiceResponse

    // 룸서비스 상세
    @GET("/api/hotel/roomservice/{SEQ}")
    suspend fun getRoomServiceDetail(
        @Path("SEQ") roomserviceSeq: String,
        @Query("companySeq") companySeq: String,
        @Query("authCode") authCode: String,
        @Query("langType") langType: String
    ): RoomServiceDetailResponse

    // 룸서비스 등록
    @FormUrlEncoded
    @POST("/api/tablet/roomservice")
    suspend fun postOrder(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("authCode") authCode: String,
        @Field("topic") topic: String,
        @Field("payload") payload: String,
        @Field("memo") memo: String,
        @Field("useRobot") useRobot: String,
        @Field("fromDevice") fromDevice: String
    ): OrderQueueResponse

    // 후기 작성여부 확인
    @FormUrlEncoded
    @POST("/api/roomservice/review/candidate/list")
    suspend fun getReviewCandidates(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("authCode") authCode: String,
        @Field("langType") langType: String
    ): CanReviewResponse

    // 후기 작성
    @FormUrlEncoded
    @POST("/api/roomservice/review/add")
    suspend fun addReview(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("orderSeq") orderSeq: String,
        @Field("roomserviceSeq") roomserviceSeq: String,
        @Field("roomSeq") roomSeq: String,
        @Field("userId") userId: String,
        @Field("message") message: String,
        @Field("filePath") filePath: String,
        @Field("fileName") fileName: String,
        @Field("customerSeq") customerSeq: String,
        @Field("starRating") starRating: String,
        @Field("hasPhoto") hasPhoto: String
    ): HttpResponse

    // 후기 삭제
    @FormUrlEncoded
    @POST("/api/roomservice/review/delete")
    suspend fun deleteReview(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("userId") userId: String,
        @Field("orderReviewSeq") orderReviewSeq: String,
        @Field("customerSeq") customerSeq: String
    ): HttpResponse

    // 룸서비스 후기 리스트
    @FormUrlEncoded
    @POST("/api/roomservice/review/list")
    suspend fun getReviewList(
        @Field("companySeq") companySeq: String,
        @Field("hotelSeq") hotelSeq: String,
        @Field("langType") langType: String,
        @Field("roomserviceSeq") roomserviceSeq: String,
        @Field("orderType") orderType: Int,
        @Field("imgOnly") imgOnly: Int,
        @Field("targetUserId") targetUserId: String,
        @Field("page") page: Int
    ): ReviewListResponse

}
