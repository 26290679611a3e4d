/*
 * Orders popup events by ascending order_num, so sortedWith callers list lower numbers first.
 */
package mars.nomad.com.a2_home_core.repository

import java.util.Comparator
import mars.nomad.com.a2_home_core.db.DbPopupEvent

class OrderNumComparator : Comparator<DbPopupEvent> {

    override fun compare(first: DbPopupEvent, second: DbPopupEvent): Int {

        return compareValues(first.order_num, second.order_num)

    }

}
