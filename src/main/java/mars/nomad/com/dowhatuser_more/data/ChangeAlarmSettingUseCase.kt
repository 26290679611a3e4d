/*
 * Exposes the repository's changeAlarmSetting, called with an Int push setting, as a use case.
 */
package mars.nomad.com.dowhatuser_more.data

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import kotlinx.coroutines.flow.Flow

/**
 * 알림 설정 변경 UseCase
 */
class ChangeAlarmSettingUseCase(
    private val repository: MoreDataSource
) : BaseUseCaseFlowWithObject<Int, Unit>() {
    /**
     * The repository is called only when the lambda is invoked, not when it is read.
     */
    override val resultFlow: (param: Int) -> Flow<Unit>
        get() = { param -> repository.changeAlarmSetting(param) }
}
