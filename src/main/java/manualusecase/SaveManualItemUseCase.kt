/*
 * Wraps saveManualItemFromSv with the category seq as objectData; the flow returns the saved
 * items, which GetManualItemUseCase can read again later.
 */
package manualusecase

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import mars.nomad.com.a3_manual_core.entity.Manual2020
import mars.nomad.com.a3_manual_core.repository.ManualRepository

/** The items of one guide category from the server, saved for the current language. */
class SaveManualItemUseCase(val repository: ManualRepository) : BaseUseCaseFlowWithObject<Int, List<Manual2020>>() {
    override fun onExecuteNewUseCaseFlow(objectData: Int) = repository.saveManualItemFromSv(objectData)
}
