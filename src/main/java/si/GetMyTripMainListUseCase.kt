/*
 * A flow use case that fetches one page of the hotels holding saved places.
 */
package si

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList
import mars.nomad.com.dowhatuser_mytrip.data.repository.TripRepository

/** One page of the hotels the guest saved places in. */
class GetMyTripMainListUseCase(val repository: TripRepository) : BaseUseCaseFlowWithObject<Int, List<UserMyTripList>>() {
    /**
     * objectData is the page number. It goes straight to getMyTripMainList, and that call's flow
     * is returned.
     */
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getMyTripMainList(objectData)
}
