package mars.nomad.com.a6_tour_core.repository;

/**
 * Read-only tour queries. Tours are looked up by an int tourId or an int categoryId.
 */
public abstract interface TourRepository {
    public abstract kotlinx.coroutines.flow.b_2 getTour(int tourId);

    public abstract kotlinx.coroutines.flow.b_2 getTourList(int categoryId);

    public abstract kotlinx.coroutines.flow.b_2 getTourDetail(int tourId);

    public abstract kotlinx.coroutines.flow.b_2 getTourAll();

    public abstract kotlinx.coroutines.flow.b_2 getTourReservation(int tourId);

    public abstract kotlinx.coroutines.flow.b_2 getTourCount();
}
