/*
 * Builds a flow that, when collected, sends a cancel-favorite request through
 * networkController.waitAndRun, then emits Unit from the success callback or rethrows from the
 * error callback.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Defaults match addFavoriteFlow, and null seqs fall back to myInfo inside cancelFavoriteRequest.
 */
fun CommonRepositoryImpl.cancelFavoriteFlow(
    customCompanySeq: String? = null,
    customHotelSeq: String? = null,
    targetType: String,
    targetKey: String
) : Flow<Unit> = flow {
    networkController.waitAndRun {
        cancelFavoriteRequest(customCompanySeq, customHotelSeq, targetType, targetKey)
    }.isSuccessSuspend {
        emitCancelFavoriteUnit(it)
    }.isErrorSuspend {
        rethrowCancelFavoriteError(it)
    }

}
