/*
 * Takes each emitted item list and refreshes the item adapter and the option adapter. It then
 * shows the total price of the selected items, formatted with thousands separators and a localized
 * suffix.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrItem
import java.text.DecimalFormat
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class SelectedItemCollector(
    private val sub: FragmentFrReservationSub,
) : FlowCollector<List<FrItem>> {

    override suspend fun emit(value: List<FrItem>) {
        sub.itemAdapter?.submitList(value)
        // The option adapter only gets items with a selectCount above zero.
        sub.optionAdapter?.submitList(value.filter { it.selectCount > 0 })

        // The sum reads the view model's current itemList value, not the emitted list.
        val selectedItemList = sub.reservationViewModel.itemList.value.filter { it.selectCount > 0 }

        // A missing price counts as 0; for example, 12000 × 2 plus null × 1 gives 24000, shown as
        // 24,000 followed by the suffix.
        val selectedItemSum = selectedItemList.sumOf {
            (it.price ?: 0) * it.selectCount
        }

        val decimalFormat = DecimalFormat("#,###")
        sub.binding!!.textViewPrice.text = decimalFormat.format(selectedItemSum.toLong()) + LanguageUtils.getLocalizedText("won_lang_01", null)
    }
}
