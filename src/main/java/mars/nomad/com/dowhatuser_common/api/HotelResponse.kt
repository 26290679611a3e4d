/*
 * Wraps one nullable hotel record that only this class may assign; toString prints it without a
 * field label.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.db.HotelData2020

class HotelResponse : HttpResponse() {
    var hotelData = null as HotelData2020?
        private set

    override fun toString(): String {
        return "HotelResponse($hotelData)"
    }
}
