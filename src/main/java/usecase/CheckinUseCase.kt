/*
 * doKind forwards to the repository's checkShwReservation and returns its list of ShwResv
 * unchanged, with no filtering or mapping.
 */
package usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import dowhat.io.seolhaewon_checkin_core.datamodel.ShwResv
import dowhat.io.seolhaewon_checkin_core.repository.CheckinRepository

/** The guest's reservations for the self check-in. */
class CheckinUseCase(val repository: CheckinRepository) : BaseUseCase2<List<ShwResv>>() {
    override suspend fun doKind() = repository.checkShwReservation()
}
