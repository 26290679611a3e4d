/*
 * Models the find-id reply as an HttpResponse subclass holding one nullable login-data object.
 */
package mars.nomad.com.dowhatuser_find_account.data.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_find_account.domain.FindIdUserLoginData

class FindIdResponse(

    var userLoginData: FindIdUserLoginData? = null


) : HttpResponse() {
    /**
     * Prints userLoginData alone, leaving out anything inherited from HttpResponse.
     */
    override fun toString(): String {
        return "FindIdResponse(userLoginData=$userLoginData)"
    }
}
