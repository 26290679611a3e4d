/*
 * Holds one manual detail from an HTTP response; manualData stays null until set, and toString
 * shows it.
 */
package mars.nomad.com.a3_manual_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a3_manual_core.entity.ManualDetail2020

class ManualDetailResponse: HttpResponse() {
    // 매뉴얼 상세 정보
    var manualData: ManualDetail2020?=null

    override fun toString(): String {
        return "ManualDetailResponse(manualData=$manualData)"
    }
}
