/*
 * HttpResponse subclass carrying an optional LoginUser, which its toString prints.
 */
package mars.nomad.com.a1_init_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_common.entity.LoginUser

class LoginIdValidationResponse : HttpResponse() {
	/**
	 * Stays null until something assigns it.
	 */
	var loginData: LoginUser? = null

	override fun toString(): String {
		return "LoginIdValidationResponse(loginData=$loginData)"
	}
}
