/*
 * Holds a read-only list of OrderQueue entries that starts empty and has no setter.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.datamodel.OrderQueue

class OrderQueueResponse : HttpResponse() {
    val departmentOrderCntList: List<OrderQueue> = ArrayList()

    override fun toString(): String {
        // result, code and message are inherited from HttpResponse, since this class declares none
        // of them.
        return "OrderQueueResponse(departmentOrderCntList=$departmentOrderCntList,result=$result,code=$code,message=$message)"
    }
}
