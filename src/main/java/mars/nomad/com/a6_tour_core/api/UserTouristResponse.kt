package mars.nomad.com.a6_tour_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a6_tour_core.entity.Tour2020
import mars.nomad.com.a6_tour_core.entity.TourCategory

//유저 투어 API 응답
class UserTouristResponse : HttpResponse() {
    // 투어 데이터
    var tourData: Tour2020? = null
    // 투어 카테고리 리스트
    var tourCategoryList: MutableList<TourCategory> = mutableListOf()
    // 투어 리스트
    var tourList: MutableList<Tour2020> = mutableListOf()

    /**
     * The text omits tourCategoryList and labels the class TourResonse, so log output never shows
     * the category list.
     */
    override fun toString(): String {
        return "TourResonse(tourList=$tourList,tourData=$tourData)"
    }
}
