/*
 * HttpResponse subclass holding a token and an optional LoginUser, both printed by toString.
 */
package mars.nomad.com.a1_init_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_common.entity.LoginUser

class UserLoginResponse : HttpResponse() {
	/**
	 * Declared nullable, yet starts as a non-null string.
	 */
	var token: String? = ""
	var loginData: LoginUser? = null

	override fun toString(): String {
		return "UserLoginResponse(token=$token, loginData=$loginData)"
	}
}
