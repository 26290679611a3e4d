/*
 * Declares flow-based trip operations: cancelling a whole hotel booking or one item in it, and
 * paging through the trip list and a hotel's trip details.
 */
package mars.nomad.com.dowhatuser_mytrip.data.repository;

import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripDetail;
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList;

public interface TripRepository {
    Flow<Unit> cancelMyTripHotel(String companySeq, String hotelSeq);
    /**
     * Takes the same companySeq and hotelSeq as cancelMyTripHotel, plus targetType and targetKey
     * to pick the single item.
     */
    Flow<Unit> cancelMyTripSingle(String companySeq, String hotelSeq, String targetType, String targetKey);
    Flow<List<UserMyTripList>> getMyTripMainList(int pageIndex);
    Flow<List<UserMyTripDetail>> getMyTripDetailList(String companySeq, String hotelSeq, int page);
}
