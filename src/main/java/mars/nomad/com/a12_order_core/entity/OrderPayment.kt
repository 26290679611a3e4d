package mars.nomad.com.a12_order_core.entity

import java.io.Serializable

/**
 * Implements Serializable so instances can pass between Android components; isSelect is mutable
 * selection state.
 */
data class OrderPayment(
    val type: String = "", // 결제 타입
    val title: String = "", // 결제 타이틀
    var isSelect: Boolean = false  // 해당 결제 방식을 선택했는지 여부
) : Serializable
