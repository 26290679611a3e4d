/*
 * Compares two RoomService objects by their order_num through IntComparison.compare; each argument
 * is cast, so non-RoomService elements throw ClassCastException and null ones throw
 * NullPointerException.
 */
package mars.nomad.com.a5_roomservice_core.repository;

import java.util.Comparator;

import mars.nomad.com.a5_roomservice_core.entity.RoomService;

import comparison.IntComparison;

public final class RoomServiceOrderNumComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return IntComparison.compare(((RoomService) obj).getOrder_num(), ((RoomService) obj2).getOrder_num());
    }
}
