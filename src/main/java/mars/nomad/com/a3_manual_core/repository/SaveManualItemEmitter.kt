package mars.nomad.com.a3_manual_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.api.ManualItemListResponse
import mars.nomad.com.a3_manual_core.entity.Manual2020

/**
 * Stamps each received manual item with the current language code, saves it locally and
 * then emits the item list.
 */
internal suspend fun FlowCollector<List<Manual2020>>.saveItemsAndEmit(
    response: ManualItemListResponse
) {
    val itemList = response.manualList
    // Items are saved one by one before the emit; a failing save throws before anything is
    // emitted.
    itemList.forEach { data ->
        data.langCode = LanguageUtils.getLanguageDisplayName(null)
        data.saveData()
    }

    emit(itemList)
}
