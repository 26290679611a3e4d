/*
 * Tags each fetched hotel with the language, serializes its tags, saves the list under that
 * language and then emits it.
 */
package com.torbezo.dowhatuser_preview_core.repository

import com.google.gson.Gson
import com.torbezo.dowhatuser_preview_core.api.PreviewHotelListResponse
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<DbPreviewHotel>>.emitHotelList(response: PreviewHotelListResponse, langCode: String){
    val hotelInfoList = response.hotelInfoList.onEach { hotel ->
        hotel.langType = langCode
        hotel.tag_list = hotel.tag_list
        // tag_list_db receives the Gson JSON text of tag_list.
        hotel.tag_list_db = Gson().toJson(hotel.tag_list)
    }
    // The save comes before emit, so collectors get data already written under langCode.
    DbPreviewHotel.saveByLangCode(langCode, hotelInfoList)
    emit(hotelInfoList)
}
