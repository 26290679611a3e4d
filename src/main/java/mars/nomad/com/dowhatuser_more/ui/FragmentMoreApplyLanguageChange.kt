package mars.nomad.com.dowhatuser_more.ui

import com.torbezo.al4_languagepack.entity.LangCurrency
import com.torbezo.al4_languagepack.value.MyLanguage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

/**
 * Saves the selected language code and name locally before requesting the server change. item.item
 * must be a String, or the cast throws ClassCastException.
 */
internal suspend fun FragmentMore.applyLanguageChange(item: SelectiveItem) {
    // 언어팩 설정
    MyLanguage.updateLgCodeAndDB(LangCurrency(item.item as String, item.menuName))
    // Errors are routed to catchFlow() and loading is shown until the flow completes, whether or not
    // it fails.
    viewModel.useCaseChangeLanguage.execute(item.item as String)
        .catch(catchFlow())
        .onStart(startLoadingFlow())
        .onCompletion(stopLoadingFlow())
        .collect()
}
