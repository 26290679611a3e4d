/*
 * Runs a concierge detail request through the user network controller and emits one flat list of
 * option wrappers built from every option in the returned detail.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper

internal suspend fun FlowCollector<List<OptionWrapper>>.emitConciergeDetail(
    repository: ConciergeRepositoryImpl,
    conciergeSeq: Int
) {
    repository.userNetworkController
        .waitAndRun {
            repository.getConciergeDetailRequest(conciergeSeq)
        }
        .isSuccessSuspend { detail ->
            val optionList = arrayListOf<OptionWrapper>()

            // A missing conciergeData or optionList adds nothing, so the collector still receives
            // an empty list.
            detail.conciergeData?.optionList?.forEach { option ->
                val options = OptionWrapper.createOptionWrappers(option)
                optionList.addAll(options)
            }

            emit(optionList)
        }.isErrorSuspend {
            // Failures are rethrown, ending the flow at its collector.
            throw it
        }
}
