/*
 * Orders Concierge2020 items by ascending order_num, which is used to sort cached items before
 * they are emitted.
 */
package mars.nomad.com.a4_concierge_core.repository

import mars.nomad.com.a4_concierge_core.entity.Concierge2020

internal class ConciergeOrderNumComparator :Comparator<Concierge2020> {
    override fun compare(o1: Concierge2020, o2: Concierge2020): Int {
        return compareValues(o1.order_num, o2.order_num)
    }
}
