/*
 * Pairs an event key string with an order sequence number; both must be supplied at construction.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class OrderUpdateEvent(
        var eventKey: String,
        var orderSeq: Int) : Serializable {

    override fun toString(): String {
        return "OrderUpdateEvent(eventKey=$eventKey, orderSeq=$orderSeq)"
    }


}
