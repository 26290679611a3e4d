/*
 * Response wrapper built on HttpResponse that holds a list of UserMyTripDetail entries, starting
 * as an empty list until assigned.
 */
package mars.nomad.com.dowhatuser_mytrip.data.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripDetail

class MyTripDetailListResponse : HttpResponse() {
    var myTripList: List<UserMyTripDetail> = mutableListOf()

    override fun toString(): String {
        return "MyTripDetailListResponse(myTripList=$myTripList)"
    }
}
