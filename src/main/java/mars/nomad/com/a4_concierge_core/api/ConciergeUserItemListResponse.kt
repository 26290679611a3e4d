/*
 * HttpResponse subclass carrying one list of Concierge2020, which starts empty, and a toString
 * that shows only that list.
 */
package mars.nomad.com.a4_concierge_core.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

class ConciergeUserItemListResponse : HttpResponse() {

    var conciergeList : MutableList<Concierge2020>  = mutableListOf()

    override fun toString(): String {
        return "ConciergeUserItemListResponse(conciergeList=$conciergeList)"
    }

}
