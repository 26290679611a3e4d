package roomservice.usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithFiveParams
import mars.nomad.com.a5_roomservice_core.api.ReviewListResponse
import mars.nomad.com.a5_roomservice_core.repository.RoomServiceRepository

/**
 * Four nullable Int parameters plus one Boolean parameter yield a ReviewListResponse; a null Int is
 * sent as 0.
 */
class LoadReviewList(
    private val repository: RoomServiceRepository
) : BaseUseCaseWithFiveParams<Int?, Int?, Int?, Boolean, Int?, ReviewListResponse>() {
    override fun invoke(p1: Int?, p2: Int?, p3: Int?, p4: Boolean, p5: Int?) =
        repository.loadReviewList(p1 ?: 0, p2 ?: 0, p3 ?: 0, p4, p5 ?: 0)
}
