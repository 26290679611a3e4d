package mars.nomad.com.dowhatuser_common.event

import java.io.Serializable

/*-----------------------------------------------

	주문 업데이트 이벤트

------------------------------------------------*/

data class OrderUpdateEvent(var flag : Int = 0) : Serializable
