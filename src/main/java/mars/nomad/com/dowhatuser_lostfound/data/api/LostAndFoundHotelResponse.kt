/*
 * Holds the customer list of a lost-and-found hotel response; customerList starts empty, and
 * toString prints only that list.
 */
package mars.nomad.com.dowhatuser_lostfound.data.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundHotelList

class LostAndFoundHotelResponse : HttpResponse() {
    var customerList: List<LostAndFoundHotelList> = ArrayList()

    override fun toString(): String {
        return "LostAndFoundHotelResponse(customerList=$customerList)"
    }
}
