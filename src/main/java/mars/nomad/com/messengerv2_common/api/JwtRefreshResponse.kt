/*
 * An HttpResponse that also carries a token string, which is null unless set.
 */
package mars.nomad.com.messengerv2_common.api

import com.torbezo.mars.http.HttpResponse

class JwtRefreshResponse : HttpResponse() {
    var token: String? = null
}
