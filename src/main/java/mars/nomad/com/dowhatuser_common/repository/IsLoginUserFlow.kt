/*
 * Emits one Boolean to the collector: the result of UserSession.isLoginUser applied to the
 * repository's myInfo.
 */
package mars.nomad.com.dowhatuser_common.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.info.UserSession

internal suspend fun CommonRepositoryImpl.isLoginUserFlow(collector: FlowCollector<Boolean>) {
    val isLogin = UserSession.isLoginUser(myInfo)
    collector.emit(isLogin)
}
