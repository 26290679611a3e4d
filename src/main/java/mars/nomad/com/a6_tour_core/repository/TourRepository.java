package mars.nomad.com.a6_tour_core.repository;

/**
 * Read-only tour queries. Tours are looked up by an int tourId or an int categoryId.
 */
public abstract interface TourRepository {
    public abstract kotlinx.coroutines.flow.Flow getTour(int tourId);

    public abstract kotlinx.coroutines.flow.Flow getTourList(int categoryId);

    public abstract kotlinx.coroutines.flow.Flow getTourDetail(int tourId);

    public abstract kotlinx.coroutines.flow.Flow getTourAll();

    public abstract kotlinx.coroutines.flow.Flow getTourReservation(int tourId);

    public abstract kotlinx.coroutines.flow.Flow getTourCount();
}
