/*
 * HTTP response with the user's checkout payment info. checkOutInfo stays null until set, and
 * toString then prints null.
 */
package mars.nomad.com.a12_order_core.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a12_order_core.entity.CheckOutInfoUser

// 사용자의 , 결제 정보를 나타냄
class TotalPriceUserResponse: HttpResponse(){
    var checkOutInfo : CheckOutInfoUser? = null

    override fun toString(): String {

        return "TotalPriceUserResponse(checkOutInfo=$checkOutInfo)"
    }

}
