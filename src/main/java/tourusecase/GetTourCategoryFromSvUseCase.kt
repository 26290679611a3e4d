/*
 * Wraps the repository's server tour-category fetch as a BaseUseCase2 that yields a
 * List<TourCategory>.
 */
package tourusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import mars.nomad.com.a6_tour_core.entity.TourCategory
import mars.nomad.com.a6_tour_core.repository.TourRepository

/** The hotel's tour categories from the server, which replace the cached ones. */
class GetTourCategoryFromSvUseCase(private val repository: TourRepository) : BaseUseCase2<List<TourCategory>>() {
    /**
     * Takes no arguments, so the hotel and language are not chosen here.
     */
    override suspend fun doKind() = repository.getTourCategoryFromSv()
}
