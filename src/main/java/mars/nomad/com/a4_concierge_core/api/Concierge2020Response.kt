/*
 * HttpResponse subclass holding concierge data: one nullable conciergeData object plus four lists
 * covering categories, items and their language rows. Each list starts out empty rather than null.
 */
package mars.nomad.com.a4_concierge_core.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategoryLang2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeLang2020

class Concierge2020Response : HttpResponse() {
    var conciergeData         : Concierge2020? = null
    var conciergeCategory     : MutableList<ConciergeCategory2020> = mutableListOf()
    var conciergeCategoryLang : MutableList<ConciergeCategoryLang2020> = mutableListOf()
    var concierge             : MutableList<Concierge2020> = mutableListOf()
    var conciergeLang         : MutableList<ConciergeLang2020> = mutableListOf()

    override fun toString(): String {
        // The printed text includes only the category, category-language and item-language lists,
        // so conciergeData and concierge never appear in it.
        return "Concierge2020Response(conciergeCategory=$conciergeCategory, conciergeCategoryLang=$conciergeCategoryLang, conciergeLang=$conciergeLang)"
    }


}
