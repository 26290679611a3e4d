package app.language

import com.torbezo.al4_languagepack.api.LanguageIconResponse
import com.torbezo.al4_languagepack.api.LanguageV2Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 언어 루틴 관련 API
 */
interface LanguageApi {

    /**
     * 언어 업데이트
     */
    @GET("/api/v2/user/data/language")
    suspend fun getLanguageV2(@Query("langVersion") langVersion: Int): LanguageV2Response

    /**
     * 언어 아이콘 조회
     */
    @GET("/api/user/data/language")
    suspend fun getLanguageIcons() : LanguageIconResponse

    /**
     * 태블릿 언어 아이콘 조회
     */
    @GET("/api/tablet/data/icon/language")
    suspend fun getTabletLanguageIcons(@Query("companySeq") companySeq: String?,
                                       @Query("hotelSeq") hotelSeq: String?) : LanguageIconResponse

}
