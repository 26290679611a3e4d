/*
 * Bundles a check-in reply: company, customer, room and hotel records, plus a list of menu tabs
 * and a list of green card entries. The four single records default to null, the two lists start
 * empty, and every field is publicly writable.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.db.CompanyData2020
import mars.nomad.com.dowhatuser_common.db.CustomerData2020
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.db.GreenCardMy2020
import mars.nomad.com.dowhatuser_common.db.HotelData2020
import mars.nomad.com.dowhatuser_common.db.RoomData2020

class UserCheckInResponse : HttpResponse() {
    var companyData       = null as CompanyData2020?
    var customerData      = null as CustomerData2020?
    var tabList           : List<DoWhatMenu> = ArrayList()
    var roomData          = null as RoomData2020?
    var hotelData         = null as HotelData2020?
    var greenCardList        : List<GreenCardMy2020> = ArrayList()

    /**
     * greenCardList is left out of this string, so the output omits only that field.
     */
    override fun toString(): String {
        return "UserCheckInResponse(companyData=$companyData, customerData=$customerData, tabList=$tabList, roomData=$roomData, hotelData=$hotelData)"
    }
}
