/*
 * Retrofit interface for the preview. Both calls are form-encoded POSTs that take only the
 * language and return typed response classes.
 */
package remote

import com.torbezo.dowhatuser_preview_core.api.PreviewHotelBenefitListResponse
import com.torbezo.dowhatuser_preview_core.api.PreviewHotelListResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 체크인 전 미리보기: 제휴 호텔과 혜택 목록.
 */
interface PreviewApi {

    /**
     * langCode goes out under the field name langType.
     */
    @FormUrlEncoded
    @POST("/api/preview/hotelList")
    suspend fun getPreviewHotelList(
        @Field("langType") langCode: String
    ): PreviewHotelListResponse

    @FormUrlEncoded
    @POST("/api/preview/benefitList")
    suspend fun getPreviewBenefitList(
        @Field("langType") langCode: String
    ): PreviewHotelBenefitListResponse
}
