package promotion

import com.torbezo.dowhatuser_promotion_core.api.response.MyPromotionLikeListResponse
import com.torbezo.dowhatuser_promotion_core.api.response.MyPromotionWishListResponse
import com.torbezo.dowhatuser_promotion_core.api.response.MyWishHotelListResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionBannerListResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDetailResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionDongResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionGroupDetailResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionGroupListResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionGugunResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionPopularListResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionSearchResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionSearchResultResponse
import com.torbezo.dowhatuser_promotion_core.api.response.PromotionSidoResponse
import com.torbezo.mars.http.HttpResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 기획전 관련 API 인터페이스
 */
interface PromotionApi {

    /** 기획전 상세 조회 */
    @POST("/api/promotion/contents")
    @FormUrlEncoded
    suspend fun getPromotionDetail(
        @Field("promotionSeq") promotionSeq: Int,
        @Field("langType") langType: String
    ): PromotionDetailResponse

    /** 기획전 그룹 상세 조회 */
    @FormUrlEncoded
    @POST("/api/promotion/groupdetail")
    suspend fun getGroupDetail(
        @Field("groupSeq") groupSeq: Int,
        @Field("page") page: Int,
        @Field("langType") langType: String
    ): PromotionGroupDetailResponse

    /** 기획전 그룹 리스트 조회 */
    @FormUrlEncoded
    @POST("/api/promotion/grouplist")
    suspend fun getGroupList(
        @Field("page") page: Int,
        @Field("langType") langType: String
    ): PromotionGroupListResponse

    /** 기획전 배너 조회 */
    @FormUrlEncoded
    @POST("/api/promotion/banner")
    suspend fun getPromotionBanners(
        @Field("langType") langType: String
    ): PromotionBannerListResponse

    /** 기획전 위시리스트에 추가/삭제 */
    @FormUrlEncoded
    @POST("/api/promotion/user/wish")
    suspend fun addWish(
        @Field("hotelSeq") hotelSeq: Int,
        @Field("wishHotel") wishHotel: String
    ): HttpResponse

    /** 기획전 위시리스트 전체 삭제 */
    @POST("/api/promotion/user/deleteAllWish")
    suspend fun deleteAllWish(): HttpResponse

    /** 기획전 좋아요 추가/삭제 */
    @FormUrlEncoded
    @POST("/api/promotion/user/like")
    suspend fun likePromotion(
        @Field("promotionSeq") promotionSeq: Int,
        @Field("promotionLike") promotionLike: String
    ): HttpResponse

    /** 기획전 위시리스트 조회 */
    @FormUrlEncoded
    @POST("/api/promotion/user/wish/list")
    suspend fun getMyWishList(
        @Field("langType") langType: String,
        @Field("page") page: Int
    ): MyPromotionWishListResponse

    /** 기획전 좋아요 리스트 조회 */
    @FormUrlEncoded
    @POST("/api/promotion/user/like/list")
    suspend fun getMyLikeList(
        @Field("langType") langType: String,
        @Field("page") page: Int
    ): MyPromotionLikeListResponse

    /** 기획전 관련 알림 설정 요청 */
    @FormUrlEncoded
    @POST(" /api/promotion/user/alimOnOff")
    suspend fun setAlarmOnOff(
        @Field("onOff") onOff: Int
    ): HttpResponse

    // 기획전 유저의 위시 호텔 리스트
    @FormUrlEncoded
    @POST("/api/promotion/user/wish/hotelList")
    suspend fun getMyWishHotelList(
        @Field("langType") langType: String
    ): MyWishHotelListResponse

    // 전국 시, 도 리스트 가져오기
    @POST("/api/promotion/sidoSearch")
    suspend fun getSidoList(): PromotionSidoResponse
    
    // 구, 군 리스트 가져오기
    @POST("/api/promotion/gugunAllSearch")
    suspend fun getGugunList(): PromotionGugunResponse
    
    // 동 리스트 가져오기
    @FormUrlEncoded
    @POST("/api/promotion/gugunHotelAllSearch")
    suspend fun getDongList(
        @Field("langType") langType: String
    ): PromotionDongResponse
    
    // 호텔 이름으로 호텔 리스트 가져오기
    @FormUrlEncoded
    @POST("/api/promotion/hotelNameSearch")
    suspend fun searchPromotionsByHotelName(
        @Field("hotelName") hotelName: String,
        @Field("langType") langType: String,
        @Field("page") page: Int
    ): PromotionSearchResponse
    
    // 인기 기획전 가져오기
    @FormUrlEncoded
    @POST("/api/promotion/popular")
    suspend fun getPopularPromotions(
        @Field("langType") langType: String
    ): PromotionPopularListResponse

    // 해당 호텔에 기획전이 있다면 기획전 리스트를 내려주는 API
    @FormUrlEncoded
    @POST("/api/promotion/hotelPromotionSearch")
    suspend fun searchPromotionsByHotel(
        @Field("hotelSeqs") hotelSeqs: String,
        @Field("langType") langType: String,
        @Field("page") page: Int
    ): PromotionSearchResultResponse
}
