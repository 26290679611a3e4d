package mars.nomad.com.a2_home_core.repository

import mars.nomad.com.a2_home_core.db.DbNotice2020

/**
 * notice sorting comparator: sorts entities by ``order_num``.
 */
class NoticeOrderNumComparator : Comparator<DbNotice2020> {
    /**
     * Ascending by order_num; equal values keep their input order because sortedWith is stable.
     */
    override fun compare(o1: DbNotice2020, o2: DbNotice2020): Int =
        compareValues(o1.order_num, o2.order_num)
}
