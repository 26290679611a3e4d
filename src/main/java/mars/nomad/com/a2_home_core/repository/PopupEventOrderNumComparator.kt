package mars.nomad.com.a2_home_core.repository

import mars.nomad.com.a2_home_core.db.DbPopupEvent

/**
 * Popup event sorting comparator: sorts by ``order_num``.
 */
class PopupEventOrderNumComparator : Comparator<DbPopupEvent> {
    /**
     * Ascending by order_num, with the same ordering rule as the notice comparator.
     */
    override fun compare(o1: DbPopupEvent, o2: DbPopupEvent): Int =
        compareValues(o1.order_num, o2.order_num)
}
