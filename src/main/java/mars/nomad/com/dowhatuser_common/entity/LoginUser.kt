/*
 * Stores the logged-in user's profile as a LitePal row and provides companion helpers that replace
 * or remove it. login and updateData both delete every stored LoginUser row before saving the
 * given one, so these helpers leave at most one row. Only login also clears the injected
 * UserSession. Storage errors are logged through ErrorLogger and swallowed, so callers get no
 * failure signal.
 */
package mars.nomad.com.dowhatuser_common.entity

import java.io.Serializable

import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.litepal.crud.DataSupport

/**
 * 로그인 사용자정보
 */
data class LoginUser(


    var agree_save: Int? = 0, // 개인정보 취급방침 동의 여부
    var agree_save_date: String? = "", // 개인정보 취급방침 동의 일자
    var agree_use: Int? = 0, // 이용약관 동의 여부
    var agree_use_date: String? = "", // 이용약관 동의일자
    var join_type: String? = "", // 가입경로
    var last_date: String? = "", // 최종로그인일자
    var login_id: String? = "", // 회원아이디
    var password: String? = "",
    var quit_date: String? = "", // 탈퇴일자
    var reg_date: String? = "", // 가입일자
    var status: Int? = 0, // 사용자 상태
    var user_id: String? = "", // 사용자 ID
    var user_type: String? = "", // 사용자구분
    var user_name: String? = "",  // 이름
    var thumb_full_path: String? = "", // 썸네일 이미지 경로
    var file_full_path: String? = "", // 프로필이미지
    var email: String? = "",
    var phone: String? = "",
    var nick_name: String? = "", //사용자 닉네임
    var user_lang: String? = "",
    var country_code: String? = "", //국가코드
    var birthDay: String? = "", //생년월일
    var custZipCd: String? = "",
    var custAddr: String? = "",
    var custDtlAddr: String? = "",
    var cmpyZipCd: String? = "",
    var cmpyAddr: String? = "",
    var cmpyDtlAddr: String? = "",
    var cert_di: String? = "",
    var cert_ci: String? = ""
) : DataSupport(), Serializable {

    companion object : KoinComponent {



        /**
         * Resolved lazily from Koin on first access, so a UserSession binding must be registered
         * before login runs.
         */
        private val myInfo: UserSession by inject()

        // 저장된 로그인 정보를 교체하고 세션 정보를 갱신한다.
        fun login(user: LoginUser) {
            try {
                // Deleting first keeps a single stored user; if save then throws, the table is
                // left empty.
                DataSupport.deleteAll(LoginUser::class.java)
                user.save()
                // Runs only after delete and save succeed; an exception in either skips clearing
                // the session.
                myInfo.clearSession()
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        fun logout() {
            try {
                // Unlike login, this leaves the UserSession untouched.
                DataSupport.deleteAll(LoginUser::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        fun updateData(user: LoginUser) {
            try {

                // Same replace-by-delete as login, but the session is not cleared.
                DataSupport.deleteAll(LoginUser::class.java)
                user.save()

            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

    }
}
