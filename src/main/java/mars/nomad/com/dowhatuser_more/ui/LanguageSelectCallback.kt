/*
 * Turns a dialog item pick into a language change, run as a coroutine tied to the fragment's
 * lifecycle.
 */
package mars.nomad.com.dowhatuser_more.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem

class LanguageSelectCallback(
    private val fragment: FragmentMore
) : (SelectiveItem) -> Unit {
    override fun invoke(p1: SelectiveItem) {
        fragment.lifecycleScope.launch { fragment.applyLanguageChange(p1) }
    }
}
