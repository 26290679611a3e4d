/*
 * HTTP response carrying poSeq, which stays 0 if the response does not set it.
 */
package mars.nomad.com.a12_order_core.api

import com.torbezo.mars.http.HttpResponse

// 모바일로 주문
class OrderMobilePayResponse: HttpResponse(){
    var poSeq : Int = 0

    override fun toString(): String {
        return "OrderMobilePayResponse(poSeq=$poSeq)"
    }
}
