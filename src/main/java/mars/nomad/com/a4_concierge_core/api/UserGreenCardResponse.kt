/*
 * HttpResponse subclass carrying one list of GreenCard2020, which starts empty, and a toString
 * that shows that list.
 */
package mars.nomad.com.a4_concierge_core.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a4_concierge_core.entity.GreenCard2020

class UserGreenCardResponse : HttpResponse() {

    var greencardList : MutableList<GreenCard2020> = mutableListOf()
    override fun toString(): String {
        return "UserGreenCardResponse(greencardList=$greencardList)"
    }


}
