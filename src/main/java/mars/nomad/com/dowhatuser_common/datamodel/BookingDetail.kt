package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

/** One booking as an order's contents carry it: the booked item, its name and its price. */
data class BookingDetail(
    var itemSeq: Int = 0,
    var itemName: String? = "",
    var price: Int? = 0,
) : Serializable
