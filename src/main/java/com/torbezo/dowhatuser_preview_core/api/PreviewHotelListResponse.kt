/*
 * HTTP response type holding a list of DbPreviewHotel entries, empty until assigned; toString
 * prints the whole list.
 */
package com.torbezo.dowhatuser_preview_core.api

import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import com.torbezo.mars.http.HttpResponse

class PreviewHotelListResponse : HttpResponse() {

    var hotelInfoList: List<DbPreviewHotel> = ArrayList()

    override fun toString() = "PreviewHotelListResponse(hotelInfoList=$hotelInfoList)"
}
