package mars.nomad.com.dowhatuser_mytrip.data.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * Trip data operations, each returned as a Flow that does its work when collected.
 */
public interface TripRepository {
    Flow fetchTrips(String memberId, String partDate);
    Flow saveTrip(String title, String partDate, String location, String tripMemo);
    Flow deleteTrip(int postIdx);
    Flow searchTrips(String keyword,int type,String date);
}
