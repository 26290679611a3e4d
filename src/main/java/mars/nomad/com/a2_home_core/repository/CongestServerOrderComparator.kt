/*
 * Sorts DbCongest rows by ascending order_num; ties return 0, so a stable sort keeps their
 * existing order.
 */
package mars.nomad.com.a2_home_core.repository

import mars.nomad.com.a2_home_core.db.DbCongest
import java.util.Comparator

internal class CongestServerOrderComparator : Comparator<DbCongest> {
    override fun compare(o1: DbCongest, o2: DbCongest): Int = compareValues(o1.order_num, o2.order_num)
}
