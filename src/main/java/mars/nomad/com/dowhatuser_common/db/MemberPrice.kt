/*
 * Stores a menu item's price, discount and category codes; extending LitePal's DataSupport lets
 * instances be saved as database rows.
 */
package mars.nomad.com.dowhatuser_common.db

import java.io.Serializable

import org.litepal.crud.DataSupport

/**
 * All properties have defaults, giving a no-argument constructor.
 */
data class MemberPrice(

    val dcRate: Double? = 0.0,

    val menuCd: String? = "",

    val salePrice: Double? = 0.0,

    val lrgCdNm: String? = "",

    val lrgCd: String? = "",

    val dcAmt: Double? = 0.0,

    val prtSeq: Int? = 0,

    val midCd: String? = "",

    val midCdNm: String? = "",

    val menuNm: String? = "",

    val dcCd: String? = ""
): DataSupport(), Serializable
{
    companion object
}
