/*
 * Reads every stored menu and menu-language row, attaches to each menu the language rows sharing
 * its navigation_seq, and emits the resulting list once to the collector.
 */
package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.db.DoWhatMenuLanguage
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import org.litepal.crud.DataSupport

suspend fun FlowCollector<List<DoWhatMenu>>.loadMenuSetFromDbFlow() {
    val menuList = DataSupport.findAll(DoWhatMenu::class.java) ?: emptyList()

    val langList = DataSupport.findAll(DoWhatMenuLanguage::class.java) ?: emptyList()

    // Each menu gets its own filtered copy, so a language row with no matching menu is dropped and
    // one matching two menus is attached to both.
    menuList.forEach { any ->
        val filterList = langList.filter {
            it.navigation_seq == any.navigation_seq
        }

        any.lang_list = ArrayList<DoWhatMenuLanguage>(filterList)
    }

    // Some configurations get an extra custom parking menu appended.
    val calcSet = if (DoWhatAccessUtil.checkIntegrationParking()) {
        // This builds a new list, so the stored menuList is left unchanged.
        menuList + listOf(
            DoWhatMenu().apply {
                menu_type = "CUSTOM"
                tab = "PARKING"
                tab_title = "botlang_1654766051608"
            }
        )
    } else
        menuList

    emit(calcSet)
}
