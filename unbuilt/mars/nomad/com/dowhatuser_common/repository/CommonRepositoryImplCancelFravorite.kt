/*
 * Sends a cancel-favorite request for the given target through networkController.waitAndRun. On
 * success it calls cancelFavoriteSuccess with the collector, and on error it calls
 * cancelFavoriteError.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CommonRepositoryImpl.cancelFravoriteFlow(
    collector: FlowCollector<Unit>,
    customCompanySeq: String,
    customHotelSeq: String,
    targetType : String,
    targetKey : String
) {
    networkController.waitAndRun {
        api.cancelFavorite(customCompanySeq = customCompanySeq, customHotelSeq = customHotelSeq, targetType = targetType, targetKey = targetKey)
    }.isSuccessSuspend {
        cancelFavoriteSuccess(collector)
    }.isErrorSuspend {
        // The error handler gets no collector argument, unlike the success handler.
        cancelFavoriteError()
    }
}
