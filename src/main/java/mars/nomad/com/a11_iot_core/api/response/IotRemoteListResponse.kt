/*
 * Carries a list of IotRemote items from a reply, starting as an empty list rather than null.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.IotRemote

class IotRemoteListResponse : HttpResponse() {
    var items: List<IotRemote> = ArrayList()
    override fun toString(): String {
        return "IotRemoteListResponse(items=$items)"
    }
}
