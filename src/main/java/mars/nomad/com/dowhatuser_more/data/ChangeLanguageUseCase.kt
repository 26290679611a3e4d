/*
 * Exposes the repository's changeLanguage, called with the language string, as a use case yielding
 * Unit.
 */
package mars.nomad.com.dowhatuser_more.data

import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseFlowWithObject
import kotlinx.coroutines.flow.Flow

/**
 * 언어 설정 변경 UseCase
 */
class ChangeLanguageUseCase(
    private val repository: MoreDataSource
) : BaseUseCaseFlowWithObject<String, Unit>() {
    /**
     * The lambda defers the repository call until it is invoked.
     */
    override val resultFlow: (param: String) -> Flow<Unit>
        get() = { param -> repository.changeLanguage(param) }
}
