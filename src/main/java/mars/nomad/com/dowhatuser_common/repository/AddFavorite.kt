/*
 * Builds a flow that, when collected, sends an add-favorite request through
 * networkController.waitAndRun, then emits Unit from the success callback or rethrows from the
 * error callback.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Null seq arguments fall back to myInfo values inside addFavoriteRequest.
 */
fun CommonRepositoryImpl.addFavoriteFlow(
    customCompanySeq: String? = null,
    customHotelSeq: String? = null,
    targetType: String,
    targetKey: String
) : Flow<Unit> = flow {
    networkController.waitAndRun {
        addFavoriteRequest(customCompanySeq, customHotelSeq, targetType, targetKey)
    }.isSuccessSuspend {
        emitFavoriteUnit(it)
    }.isErrorSuspend {
        rethrowFavoriteError(it)
    }
}
