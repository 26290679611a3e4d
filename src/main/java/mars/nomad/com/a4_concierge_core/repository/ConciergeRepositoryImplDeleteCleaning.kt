/*
 * Turns a delete-cleaning request for one concierge sequence into a cold flow that emits one Unit
 * on success and rethrows the error on failure.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun ConciergeRepositoryImpl.deleteCleaningFlow(
    conciergeSeq: Int,
): Flow<Unit> = flow<Unit> {
    userNetworkController.waitAndRun {
        requestDeleteCleaning(conciergeSeq)
    }.isSuccessSuspend {
        emit(Unit)
    }.isErrorSuspend {
        // Rethrowing ends the flow with this error, so collectors must catch it.
        throw it
    }
}
