/*
 * A flow use case that reads one page of the stamp log from StampRepository.
 */
package stampusecase

import com.torbezo.mars.dowhatuser_stamp.data.entity.StampLog
import com.torbezo.mars.dowhatuser_stamp.data.repository.StampRepository
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject

/** One page of the guest's stamp log. */
class GetStampLogUseCase(val repository: StampRepository) : BaseUseCaseFlowWithObject<Int, List<StampLog>>() {
    /**
     * objectData is the page number. It goes straight to getStampLog, and that call's flow is
     * returned.
     */
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.getStampLog(objectData)
}
