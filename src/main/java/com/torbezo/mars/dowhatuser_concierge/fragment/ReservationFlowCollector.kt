/*
 * For each value the DND order flow emits, shows a localized confirmation message and then reloads
 * the category's items.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ReservationFlowCollector(
    private val sub: FragmentConciergeSub
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val msg = LanguageUtils.getString("myhotel_03_smart_order_04_reservation_03", "요청되었습니다.")

        sub.showMessage(msg)

        // Launched rather than awaited, so emit returns without waiting for the reload to finish.
        sub.lifecycleScope.launch { loadData(sub) }
    }
}
