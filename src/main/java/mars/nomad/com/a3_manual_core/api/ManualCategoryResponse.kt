/*
 * Holds the manual category list read from an HTTP response; it starts empty, not null, and
 * toString prints it.
 */
package mars.nomad.com.a3_manual_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020

class ManualCategoryResponse: HttpResponse() {
    // 매뉴얼 카테고리 리스트
    var manualCategoryList = mutableListOf<ManualCategory2020>()

    override fun toString(): String {
        return "ManualCategoryResponse(manualCategoryList=$manualCategoryList)"
    }
}
