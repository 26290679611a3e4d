/*
 * Response carrying two separate popup event lists, eventList and dowhatEventList, both empty
 * until filled; toString prints both lists.
 */
package mars.nomad.com.a2_home_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a2_home_core.db.DbPopupEvent

class PopupEventResponse : HttpResponse() {
    var eventList: List<DbPopupEvent> = arrayListOf()
    var dowhatEventList: List<DbPopupEvent> = arrayListOf()

    override fun toString(): String =
        "UserPopupResponse(eventList=$eventList,dowhatEventList=$dowhatEventList)"
}
