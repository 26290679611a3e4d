/*
 * doKind calls shwSelfCheckin with no arguments, so this class does not pass which reservation is
 * checked in.
 */
package usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import dowhat.io.seolhaewon_checkin_core.repository.CheckinRepository

/** The self check-in of the chosen reservation. */
class ShwCheckinUseCase(val repository: CheckinRepository) : BaseUseCase2<Unit>() {
    override suspend fun doKind() = repository.shwSelfCheckin()
}
