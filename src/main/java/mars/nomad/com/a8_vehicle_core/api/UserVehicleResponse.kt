/*
 * Extends HttpResponse with traffic data: a list of Traffic2020 records, a list of TrafficItem2020
 * items and one optional record, all printed by toString.
 */
package mars.nomad.com.a8_vehicle_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a8_vehicle_core.entity.Traffic2020
import mars.nomad.com.a8_vehicle_core.entity.TrafficItem2020

class UserVehicleResponse : HttpResponse(){
    // json key 값이랑 변수 명 맞추기
    var trafficList : List<Traffic2020> = ArrayList()
    var trafficItemList : List<TrafficItem2020> = ArrayList()
    /**
     * Stays null when unset, while both lists above start empty.
     */
    var trafficData : Traffic2020? = null
    override fun toString() =
        "Traffic2020Response(traffic=$trafficList, trafficItemList=$trafficItemList," +
                "trafficData=$trafficData)"
}
