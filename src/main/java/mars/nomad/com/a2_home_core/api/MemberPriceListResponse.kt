/*
 * Response carrying member price rows in a read-only data list that starts empty; toString prints
 * only that list.
 */
package mars.nomad.com.a2_home_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_common.db.MemberPrice

class MemberPriceListResponse : HttpResponse() {
    val data: List<MemberPrice> = arrayListOf()

    override fun toString(): String =
        "MemberPriceListResponse(data=$data)"
}
