/*
 * Wraps the green card request in a cold flow, so nothing runs until collection; then success
 * emits the list and failure rethrows.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020

internal fun ConciergeRepositoryImpl.getGreenCardListFlow(): Flow<List<GreenCard2020>> = flow {
    userNetworkController.waitAndRun {
        getGreenCardListRequest()
    }.isSuccessSuspend {
        emitGreenCards(it)
    }.isErrorSuspend {
        // Rethrowing ends the flow with the exception for the collector.
        handleGreenCardListError(it)
    }
}
