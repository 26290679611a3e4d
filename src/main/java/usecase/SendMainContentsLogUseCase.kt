/*
 * invoke forwards its four values in the same order, p1 through p4, and the call itself does not
 * suspend.
 */
package usecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWith4Types
import mars.nomad.com.a2_home_core.repository.HomeRepository

/** Logs one view of a main content: its seq, the view's start and end (ms) and the count. */
class SendMainContentsLogUseCase(val repository: HomeRepository) : BaseUseCaseWith4Types<Int, Long, Long, Int, Unit>() {
    override fun invoke(p1: Int, p2: Long, p3: Long, p4: Int) = repository.sendMainContentsLog(p1, p2, p3, p4)
}
