/*
 * Holds an order count for one department sequence number, both defaulting to zero when omitted.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class OrderQueue(
        var order_count: Int = 0,
        var department_seq: Int = 0
) : Serializable {

    override fun toString(): String {
        return "OrderQueue(order_count=$order_count, department_seq=$department_seq)"
    }
}
