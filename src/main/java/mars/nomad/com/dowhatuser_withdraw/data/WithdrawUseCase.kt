/*
 * Wraps the withdraw data source as a use case that returns Unit.
 */
package mars.nomad.com.dowhatuser_withdraw.data

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2

class WithdrawUseCase(val repository: WithdrawDataSource) : BaseUseCase2<Unit>() {

}
