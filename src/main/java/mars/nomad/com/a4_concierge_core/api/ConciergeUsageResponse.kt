/*
 * HttpResponse subclass carrying two ConciergeUsage lists, freeItem and dailyItem, which both
 * start empty.
 */
package mars.nomad.com.a4_concierge_core.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a4_concierge_core.entity.ConciergeUsage

class ConciergeUsageResponse : HttpResponse() {

    var freeItem : MutableList<ConciergeUsage> = mutableListOf()
    var dailyItem : MutableList<ConciergeUsage> = mutableListOf()

    override fun toString(): String {
        // The label printed here is ConciergeCountCheckResponse, not this class's name.
        return "ConciergeCountCheckResponse(freeItem=$freeItem, dailyItem=$dailyItem)"
    }

}
