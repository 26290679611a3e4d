package mars.nomad.com.a3_manual_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a3_manual_core.api.ManualCategoryResponse

/**
 * Stamps each received category with the current language code, saves it locally and
 * then emits the whole response.
 */
internal suspend fun FlowCollector<ManualCategoryResponse>.saveCategoriesAndEmit(
    response: ManualCategoryResponse
) {
    // Every category is saved before the emit, so collectors only see the response after the local
    // store has it.
    response.manualCategoryList.forEach { data ->
        data.langCode = LanguageUtils.getLanguageDisplayName(null)
        data.saveData()
    }

    emit(response)
}
