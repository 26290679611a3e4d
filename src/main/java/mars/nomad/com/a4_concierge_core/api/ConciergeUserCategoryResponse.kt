/*
 * HttpResponse subclass carrying one list of ConciergeCategory2020, which starts empty, and a
 * toString that shows only that list.
 */
package mars.nomad.com.a4_concierge_core.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020

class ConciergeUserCategoryResponse : HttpResponse() {
    var conciergeCategoryList : MutableList<ConciergeCategory2020> = mutableListOf()

    override fun toString(): String {
        return "ConciergeUserCategoryResponse(conciergeCategoryList=$conciergeCategoryList)"
    }

}
