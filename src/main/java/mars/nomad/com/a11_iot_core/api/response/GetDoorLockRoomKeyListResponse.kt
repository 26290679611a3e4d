/*
 * Carries a room key list reply; keyList starts as an empty list, so a missing list reads as empty
 * rather than null.
 */
package mars.nomad.com.a11_iot_core.api.response

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a11_iot_core.entity.DbSmartKey

class GetDoorLockRoomKeyListResponse : HttpResponse() {
    var keyList: List<DbSmartKey> = ArrayList()
    override fun toString(): String {
        return "GetDoorLockRoomKeyListResponse(keyList=$keyList) ${super.toString()}"
    }
}
