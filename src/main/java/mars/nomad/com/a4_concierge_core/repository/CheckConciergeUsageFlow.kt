/*
 * Fetches usage for a comma-separated id string through requestConciergeUsage, then emits the
 * mapped list on success or hands the error to handleUsageError.
 */
package mars.nomad.com.a4_concierge_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a4_concierge_core.entity.ConciergeUsage

internal suspend fun ConciergeRepositoryImpl.collectConciergeUsage(
    collector: FlowCollector<List<ConciergeUsage>>,
    items: String,
) {
    val result = userNetworkController.waitAndRun { requestConciergeUsage(items) }
    // handleUsageError rethrows, so a failed request fails the collecting flow instead of
    // emitting.
    result.isSuccessSuspend { collector.emitConciergeUsage(it, items) }
        .isErrorSuspend { handleUsageError(it) }
}
