package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

/**
 * The flow is cold: each collector runs the request again, and nothing is emitted until the
 * request settles as success or error.
 */
internal fun ConciergeRepositoryImpl.getConciergeItemFromSvFlow(categorySeq: Int): Flow<List<Concierge2020>> = flow {
    userNetworkController.waitAndRun {
        getConciergeItemFromSvRequest(categorySeq)
    }.isSuccessSuspend {
        emitConciergeItemFromSvSuccess(it)
    }.isErrorSuspend {
        handleConciergeItemFromSvError(it)
    }
}
