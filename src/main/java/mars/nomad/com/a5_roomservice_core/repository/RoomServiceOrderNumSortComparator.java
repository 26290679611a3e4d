/*
 * Ranks two RoomService entries by order_num using IntComparison.compare; both arguments are cast
 * to RoomService, so other element types throw ClassCastException during sorting.
 */
package mars.nomad.com.a5_roomservice_core.repository;

import java.util.Comparator;

import mars.nomad.com.a5_roomservice_core.entity.RoomService;

import comparison.IntComparison;

public final class RoomServiceOrderNumSortComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return IntComparison.compare(((RoomService) obj).getOrder_num(), ((RoomService) obj2).getOrder_num());
    }
}
