package mars.nomad.com.dowhatuser_find_account.domain

import java.io.Serializable

/**
 * join_type: 회원 가입 타입
 * login_id: 이메일
 * user_id
 * password: 정책에 따름
 * last_date: 최근 로그인 시간
 */
data class FindIdUserLoginData(
        var join_type: String?,
        var login_id: String?,
        var user_id: String?,
        var password: String?,
        var last_date:String?
) : Serializable{
}
