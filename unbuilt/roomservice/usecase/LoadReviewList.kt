package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithFiveParams
import mars.nomad.com.a5_roomservice_core.api.ReviewListResponse
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Four nullable Int parameters plus one Boolean parameter yield a ReviewListResponse.
 */
class LoadReviewList(
    private val repository: RoomServiceRepository
) : BaseUseCaseWithFiveParams<Int?, Int?, Int?, Boolean, Int?, ReviewListResponse>()
