/*
 * Persists the captured auto-login credentials locally and logs their join type when the join flow
 * emits.
 */
package mars.nomad.com.a1_init_core.repository

import database.DatabaseHelper
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

internal class AutoJoinLogCollector(
    private val info: AutoLoginInfo,
) : FlowCollector<Unit> {
    /**
     * Runs per emitted value, so repeated emissions save again.
     */
    override suspend fun emit(value: Unit) {
        // 자동 회원가입 정보를 저장하고 디버그 로그를 남긴다.
        DatabaseHelper.saveAutoLoginInfo(info)
        ErrorLogger.log("[AUTO_JOIN] joinType=${info.joinType}")
    }
}
