/*
 * Response wrapper built on HttpResponse that holds a list of UserMyTripList group entries,
 * starting as an empty list until assigned.
 */
package mars.nomad.com.dowhatuser_mytrip.data.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList

class MyTripListResponse : HttpResponse() {
    var myTripGroupList: List<UserMyTripList> = mutableListOf()

    override fun toString(): String {
        return "MyTripListResponse(myTripGroupList=$myTripGroupList)"
    }
}
