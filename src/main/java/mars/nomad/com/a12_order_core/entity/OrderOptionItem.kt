/*
 * Serializable record of one order option: its sequence, name, price and count.
 */
package mars.nomad.com.a12_order_core.entity

import java.io.Serializable

/**
 * Every field is a nullable var, and count defaults to 1.
 */
data class OrderOptionItem (

    var option_item_seq: Int? = 0,

    var option_item_name: String? = "",

    var option_item_price: Int? = 0,

    var count: Int? = 1

) : Serializable
