/*
 * Adds one concierge item through the cart view model and passes it a lambda that opens a purchase
 * dialog for the item. When the dialog reports an item with valid inventory, the stored list for
 * that item's category is rewritten. The matching item takes the new count and options. Other
 * items sharing its nonzero exclusion group are marked as temporarily ended and given the chosen
 * item's name, or reopened when the count is zero. Without valid inventory, a localized
 * out-of-stock error is logged instead.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.dialog.DialogPurchase
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import logging.ErrorLogger

internal class AddToCartCallback(
    private val sub: FragmentConciergeSub,
    private val concierge: Concierge2020,
) : () -> Unit {
    override fun invoke() {
        sub.cartViewModel.addConciergeItem(sub.requireContext(), concierge) {
            DialogPurchase(
                sub.requireContext(),
                sub,
                concierge,
                sub.orderViewModel,
                sub.cartViewModel,
                { concierge2020: Concierge2020 ->
                    if (concierge2020.hasValidInventory(true)) {
                        // Any exception in this update is dropped, so the stored list stays as it
                        // was if the failure comes before the final assignment.
                        try {
                            // If the category has no entry, the loop runs on an empty list and the
                            // safe call below skips the assignment.
                            val currentItemList =
                                Concierge2020.getCopiedList(sub.conciergeViewModel.itemListsByCategory[
                                    concierge2020.concierge_category_seq
                                ]?.value ?: arrayListOf())
                            currentItemList.forEach { item ->
                                if (concierge2020.concierge_seq == item.concierge_seq) {
                                    item.count = concierge2020.count
                                    item.optionWrapList =
                                        concierge2020.optionWrapList
                                }
                                // Other items in the same exclusion group are blocked while this one has a count
                                if (concierge2020.si_seq_exclude != 0 && item.si_seq_exclude != 0 && concierge2020.si_seq_exclude == item.si_seq_exclude && concierge2020.concierge_seq != item.concierge_seq) {
                                    // For example, choosing item 5 in exclusion group 3 with count
                                    // 2 sets tempEndSales to 1 on every other group-3 item.
                                    // Setting its count back to 0 resets them to 0.
                                    if (concierge2020.count == 0) {
                                        item.tempEndSales = 0
                                    } else {
                                        item.tempEndSales = 1
                                        item.chainItem =
                                            concierge2020.smartOrderName
                                    }
                                }
                            }
                            sub.conciergeViewModel.itemListsByCategory.get(
                                concierge2020.concierge_category_seq,
                            )?.value = currentItemList.toList()
                        } catch (ignore: Exception) {
                        }

                    } else {
                        ErrorLogger.logError(
                            sub.requireContext(),
                            LanguageUtils.getLocalizedText(
                                "botlang_1683085885561",
                                "재고수량이 부족합니다."
                            )
                        )
                    }
                },
                {
                    try {
                        sub.showLoading()
                    } catch (ignore: Exception) {
                    }
                },
            ).show()
        }
    }
}
