/*
 * A serializable data holder for one ordered item: its sequence, name, count, base and result
 * prices, and order start and end strings.
 */
package mars.nomad.com.a12_order_core.datamodel

import java.io.Serializable

/**
 * Every field is nullable and defaults to zero or an empty string.
 */
data class OrderSubDetail(var item_seq: Int? =0,
                          var item_name: String? ="",
                          var item_cnt: Int? = 0,
                          var price: Int? = 0,
                          var result_price: Int? = 0,
                          var order_start: String? = "",
                          var order_end:String?=""
) : Serializable {
}
