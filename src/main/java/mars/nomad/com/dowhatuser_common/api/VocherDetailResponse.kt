/*
 * Holds a list of vouchers that starts empty, though its type also allows null.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.db.Voucher

class VocherDetailResponse : HttpResponse() {
    var data : List<Voucher>? = ArrayList()
    override fun toString() = "VocherDetailResponse(data=${data})"
}
