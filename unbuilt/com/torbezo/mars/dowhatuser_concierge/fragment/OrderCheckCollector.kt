package com.torbezo.mars.dowhatuser_concierge.fragment

import com.google.android.gms.common.internal.d_2
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.dowhatuser_common.dialog.DialogOrderDelivery
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil

/**
 * 주문 검사 결과 메시지를 받는 Collector 입니다.
 * @param onValid 모두 유효하며 주문이 진행되어야 하는 경우 호출됩니다.
 */
internal class OrderCheckCollector(private val cart: DFragmentConciergeCart, private val onValid: (Int) -> Unit) : FlowCollector<String> {
    /**
     * An empty message means every item passed; any other text is the reason shown to the user.
     */
    override suspend fun emit(value: String) {
        if (value.isEmpty()) {
            // With a delivery robot the pay type comes from the dialog; otherwise it is fixed at
            // 0.
            if (DoWhatAccessUtil.checkUseDeliveryRobot()) {
                // 배달 로봇 확인이 필요한 경우
                DialogOrderDelivery { payType ->
                    onValid(payType)
                }.show(cart.fragment.childFragmentManager, null)
            } else {
                // 그냥 주문 성공 처리. 결제법은 0 고정.
                onValid(0)
            }
        } else {
            // A non-empty message blocks the order and is only displayed.
            DialogAlertChoice(cart.requireContext(), d_2.a(cart.context), message = value).show()
        }
    }
}
