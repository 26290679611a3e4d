/*
 * Requests hotel data through the repository's network controller and passes a successful result
 * to emitHotelData.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.HotelData2020

internal suspend fun FlowCollector<HotelData2020>.collectHotelData(repository: CommonRepositoryImpl) {
    repository.networkController.waitAndRun { repository.getHotelDataRequest() }.isSuccessSuspend {
        emitHotelData(it)
    }.isErrorSuspend {
        // On failure the error goes to ErrorLogger and nothing is passed to emitHotelData.
        ErrorLogger.raiseException(it)
    }
}
