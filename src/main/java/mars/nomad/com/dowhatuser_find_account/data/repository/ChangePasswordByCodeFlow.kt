/*
 * Sends a new password to the server after DigestUtils hashes it to Base64. It emits one Unit when
 * the unwrapped reply succeeds and rethrows any error to the flow's caller. Before login, the auth
 * key and code authorize the change. After login, the call runs through
 * networkController.waitAndRun and uses the stored user's login id instead.
 */
package mars.nomad.com.dowhatuser_find_account.data.repository

import response.ResponseUnwrapper
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import com.torbezo.mars.nsdefaultprojectsettings.util.DigestUtils
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

suspend fun FindAccountRepositoryImpl.changePasswordByCodeFlow(
    collector: FlowCollector<Unit>,
    isAfterLogin: Boolean,
    authKey: String,
    authCode: String,
    password: String
) {
    (
        if (!isAfterLogin) {
            val encryptPassword = DigestUtils().hashToBase64(password)
            ResponseUnwrapper.unwrap(api.updatePassword(authKey, authCode, encryptPassword))
        } else networkController.waitAndRun {
            // Reloads myInfo.loginUser so that the login_id read below reflects the stored user.
            myInfo.loadLoginUser()

            val loginId = myInfo.loginUser?.login_id ?: ""

            val encryptPassword = DigestUtils().hashToBase64(password)
            ResponseUnwrapper.unwrap(api.resetPassword(loginId, encryptPassword))
        }
    ).isSuccessSuspend {
        if (isAfterLogin) {
            AutoLoginInfo.findFirst()?.run {
                // The saved auto-login record gets the plain password, not the hash sent to the
                // server.
                this.password = password
                save()
            }
        }
        collector.emit(Unit)
    }.isErrorSuspend { throw it }
}
