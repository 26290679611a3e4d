/*
 * When invoked, checks the item against the order limit and then its inventory. changeItemCount is
 * called with true only when both checks pass. If the limit check passes but the inventory is not
 * valid, a localized stock message is reported through ErrorLogger instead.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import logging.ErrorLogger
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeViewModel
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class ConciergeStockCheckHandler(
    private val sub: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : (Unit) -> Unit {

    override operator fun invoke(it: Unit) {
        sub.conciergeViewModel.run {
            // When checkOrderLimit returns false, nothing further happens here.
            if (ConciergeViewModel.checkOrderLimit(sub.requireContext(), concierge)) {
                if (concierge.hasValidInventory()) {
                    sub.conciergeViewModel.changeItemCount(
                        concierge,
                        true
                    )
                } else {
                    // Reached only when the limit passed, so this message is about inventory
                    // alone.
                    ErrorLogger.report(
                        sub.requireContext(),
                        LanguageUtils.getString("botlang_1683085885561", "재고수량이 부족합니다.")
                    )
                }
            }
        }
    }
}
