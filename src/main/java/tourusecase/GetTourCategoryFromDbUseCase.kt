/*
 * Wraps the repository's cached tour-category read as a BaseUseCase2 that yields a
 * List<TourCategory>.
 */
package tourusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a6_tour_core.entity.TourCategory
import mars.nomad.com.a6_tour_core.repository.TourRepository

/** The tour categories cached for the hotel. */
class GetTourCategoryFromDbUseCase(private val repository: TourRepository) : BaseUseCase2<List<TourCategory>>() {
    /**
     * Takes no arguments, so the hotel is not chosen here.
     */
    override suspend fun doKind() = repository.getTourCategoryFromDb()
}
