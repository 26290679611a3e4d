/*
 * Runs auto-login inside the caller's flow: without stored credentials it first registers a
 * temporary account with random values, then logs in with stored or new credentials and forwards
 * each login emission to the caller's collector.
 */
package mars.nomad.com.a1_init_core.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.truncateText
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import mars.nomad.com.a1_init_core.body.DefaultLoginBody
import mars.nomad.com.a1_init_core.body.UserJoinBody
import mars.nomad.com.a1_init_core.body.UserLoginBody
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

internal suspend fun FlowCollector<Unit>.autoLoginFlowBlock(
    repository: InitRepositoryImpl,
    body: DefaultLoginBody,
) {
    // 1) 기존 로그인 정보가 없을 경우 임시 계정 생성 후 자동 회원가입 처리
    val autoLoginInfo = body.autoLoginInfo ?: run {
        val tempSession = truncateText(50, UUID.randomUUID().toString())
        // The same random value fills three of the four credential fields; the literal fills the
        // remaining one.
        val autoJoinInfo = AutoLoginInfo("TEMP", tempSession, tempSession, tempSession)
        val joinBody = UserJoinBody(
            loginId = autoJoinInfo.loginId,
            password = autoJoinInfo.password,
            joinType = autoJoinInfo.joinType,
            sessionId = autoJoinInfo.sessionId,
            countryCode = "KOR",
        )
        // Join completes before login starts; a join error is rethrown, so login is skipped and
        // nothing is saved.
        repository.tryUserJoin(joinBody)
            .catch { throwable -> rethrowAutoLoginSelectError(throwable) }
            .collect(AutoJoinLogCollector(autoJoinInfo))
        // Returned even if the join flow emitted nothing, in which case login proceeds with
        // credentials that were never saved.
        autoJoinInfo
    }
    // 2) 자동 회원가입 여부와 관계없이 실제 로그인 요청을 전송하고 결과를 전파
    val loginBody = UserLoginBody(
        loginId = autoLoginInfo.loginId,
        password = autoLoginInfo.password,
        joinType = autoLoginInfo.joinType,
        sessionId = autoLoginInfo.sessionId,
        osVersion = body.osVersion,
        appVersion = body.appVersion,
        pushKey = body.pushKey,
        deviceName = body.deviceName,
    )
    repository.tryUserLogin(loginBody)
        .catch { throwable -> rethrowAutoLoginError(throwable) }
        .collect(UnitForwardingCollector(this))
}
