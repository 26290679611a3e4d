/*
 * Handles the keyboard search action for two different dialogs, choosing the target by the type
 * number given at construction. Type 0 casts the fragment to the promotion search dialog, copies
 * its query field into the view model and runs search(true). Any other type casts it to the
 * language code dialog, stores the search text and calls updateLangCode. The handler reads each
 * fragment's public binding and view model, so those must stay accessible and the binding must
 * exist when the action fires.
 */
package com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_find_account.ui.hideKeyboard
import mars.nomad.com.a1_init.p2_join.DFragmentSelectLangCode
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

// Search action handler: type 0 is the promotion search, any other type the language code search
class EditorActionHandler(
    private val fragment: BaseDialogFragment,
    private val type: Int
) : OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (type) {
            0 -> {
                // This cast runs before the action check and outside the try, so type 0 must only
                // be paired with DFragmentPromotionSearchWithQuery.
                val newFragment = fragment as DFragmentPromotionSearchWithQuery
                if (actionId == IME_ACTION_SEARCH) {
                    try {
                        val query = newFragment.binding!!.editTextQuery.text.toString()
                        // The keyboard is hidden only for text that passes isNotBlankText, but the
                        // query is stored and searched either way.
                        if (query.isNotBlankText()) {
                            newFragment.binding!!.editTextQuery.hideKeyboard(newFragment.requireContext())
                        }

                        newFragment.viewModel.query = query
                        // Launched in the fragment's own lifecycle scope; failures show as a
                        // localized toast instead of reaching this handler.
                        newFragment.lifecycleScope.launchWhenCreated {
                            newFragment.viewModel.search(true)
                                .catch { exception ->
                                    newFragment.showToast(LanguageUtils.localizeException(exception))
                                }
                                .collect()
                        }
                    } catch (ex: Exception) {
                        ErrorLogger.logException(ex)
                    }
                }

                // Returning true consumes every editor action for this type, not only search.
                return true
            }
        }

        // Reached for any type other than 0. This cast is also outside the try, so the fragment
        // must be a DFragmentSelectLangCode.
        val newFragment = fragment as DFragmentSelectLangCode
        if (actionId == IME_ACTION_SEARCH) {
            try {
                // Unlike type 0, this branch does no blank check and does not hide the keyboard.
                newFragment.searchViewModel.searchQuery = newFragment.binding!!.searchEditText.text.toString()
                newFragment.updateLangCode()
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
            }
        }

        return true
    }
}
