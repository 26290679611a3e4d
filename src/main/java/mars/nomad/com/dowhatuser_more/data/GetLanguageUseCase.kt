/*
 * Exposes, as a parameterless use case, the String flow from the repository's getAlarmSetting,
 * which yields the push setting.
 */
package mars.nomad.com.dowhatuser_more.data

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCase2
import kotlinx.coroutines.flow.Flow

class GetLanguageUseCase(
    private val repository: MoreDataSource
) : BaseUseCase2<String>() {
    override val resultFlow: () -> Flow<String>
        get() = { repository.getAlarmSetting() }
}
