/*
 * Holds usage counts and the price for one concierge item; only the constructor fields take part
 * in data-class equality, hashing, toString and copy.
 */
package mars.nomad.com.a4_concierge_core.entity

import java.io.Serializable

data class ConciergeUsage(var concierge_seq: Int = 0, var remain_free: Int = 0, var free_cnt: Int = 0, var remain_day_order: Int = 0, var day_total_limit_cnt: Int = 0) : Serializable{
    // 가격
    var concierge_price: Int = 0
    var over_free_cnt: Int = 0
    // 명칭
    var concierge_name: String = ""

    // 유효한 잔여 무료건
    fun getValidRemainFree(): Int {
        // Clamps a negative count to zero, e.g. -2 gives 0.
        if (remain_free < 0)
            return 0
        return remain_free
    }
}
