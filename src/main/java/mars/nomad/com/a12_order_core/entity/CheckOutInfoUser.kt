/*
 * Holds an expected check-out string and an integer total price, both Java-serializable.
 */
package mars.nomad.com.a12_order_core.entity

import java.io.Serializable

data class CheckOutInfoUser(
        var check_out_expected: String? = "",
        var total_price: Int = 0
) : Serializable {

}
