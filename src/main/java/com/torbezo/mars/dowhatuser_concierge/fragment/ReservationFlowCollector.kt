package com.torbezo.mars.dowhatuser_concierge.fragment

import androidx.camera.camera2.internal.x0_2
import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.FlowCollector

class ReservationFlowCollector(
    private val sub: FragmentConciergeSub
) : FlowCollector<Unit> {
    /**
     * Shows the success message, then reloads the item list so the list reflects the reservation.
     */
    override suspend fun emit(value: Unit) {
        val msg = LanguageUtils.getString("myhotel_03_smart_order_04_reservation_03", "요청되었습니다.")

        sub.showMessage(msg)

        x0_2.o0(sub).f { loadData(sub) }
    }
}
