/*
 * Holds the manual list from an HTTP response, starting as an empty mutable list that toString
 * prints in full.
 */
package mars.nomad.com.a3_manual_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a3_manual_core.entity.Manual2020

class ManualItemListResponse: HttpResponse() {
    // 매뉴얼 리스트
    var manualList = mutableListOf<Manual2020>()

    override fun toString(): String {
        return "ManualItemListResponse(manualList=$manualList)"
    }
}
