package mars.nomad.com.a1_init_core.body

import java.io.Serializable

/**
 * Agreement flags default to 0 and osType to "ANDROID", so callers pass only loginId, password,
 * joinType and sessionId.
 */
data class UserJoinBody(
        var loginId: String,
        var password: String,
        var joinType: String,
        var osType: String? = "ANDROID",
        var sessionId: String,
        var userName: String? = "",
        var userEmail: String? = "",
        var userLang: String? = "",
        var fileSeq: String? = "",
        var nickName: String? = "",
        var phone: String? = "",
        var countryCode: String? = "",
        var agreeUse: Int? = 0,   // 사용자 정책 등의 조항 이용 동의
        var agreeSave: Int? = 0,  //정보 수집에 대한 동의
        var agreeAdv: Int? = 0,   //광고성 알림 동의
        var agreeEvent: Int? = 0, // 이벤트성 알림 동의
        var idType: String? = "DOWHAT",
) : Serializable
