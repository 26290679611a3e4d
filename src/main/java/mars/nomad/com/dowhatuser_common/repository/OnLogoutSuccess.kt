/*
 * After a successful logout, deletes saved auto-login rows and clears the in-memory and LoginUser
 * login state, each in its own try so one failure doesn't skip the other, then emits Unit.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.http.HttpResponse
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.entity.LoginUser
import org.litepal.crud.DataSupport

suspend fun CommonRepositoryImpl.onLogoutSuccess(
    collector: FlowCollector<Unit>,
    response: HttpResponse
) {
    // Failures while clearing local login data are ignored.
    try {
        DataSupport.deleteAll(AutoLoginInfo::class.java)
    } catch (e: Exception) {
    }

    try {
        myInfo.loginUser = null
        LoginUser.logout()
    } catch (e: Exception) {
    }

    collector.emit(Unit)
}
