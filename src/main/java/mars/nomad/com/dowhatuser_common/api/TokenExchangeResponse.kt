/*
 * Parses the server's token-exchange reply by adding a token field to the common HttpResponse.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

class TokenExchangeResponse : HttpResponse() {
    /** The new access token; null or empty when the server gives none. */
    var token: String? = ""

    override fun toString(): String {
        return "TokenExchangeResponse(token=$token)"
    }
}
