/*
 * Declares tour data access as kotlinx Flow streams: items per category and the category list each
 * have server (Sv) and database (Db) variants, while detail lookup and view logging are keyed by
 * tour id.
 */
package mars.nomad.com.a6_tour_core.repository;

import java.util.List;
import kotlin.Unit;
import mars.nomad.com.a6_tour_core.entity.Tour2020;
import mars.nomad.com.a6_tour_core.entity.TourCategory;

public abstract interface TourRepository {
    public abstract kotlinx.coroutines.flow.Flow<List<Tour2020>> getTourItemFromSv(int categoryId);

    public abstract kotlinx.coroutines.flow.Flow<List<Tour2020>> getTourItemFromDb(int categoryId);

    /**
     * Emits only Unit.
     */
    public abstract kotlinx.coroutines.flow.Flow<Unit> logTourItem(int tourId);

    public abstract kotlinx.coroutines.flow.Flow<List<TourCategory>> getTourCategoryFromSv();

    public abstract kotlinx.coroutines.flow.Flow<Tour2020> getTourDetail(int tourId);

    public abstract kotlinx.coroutines.flow.Flow<List<TourCategory>> getTourCategoryFromDb();
}
