/*
 * Sends the withdraw request through the network controller. After a successful reply it deletes
 * the stored auto-login rows, clears the session and emits one Unit, all on the IO dispatcher. An
 * error reply is rethrown to the collector.
 */
package mars.nomad.com.dowhatuser_withdraw.data

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.entity.LoginUser
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.litepal.crud.DataSupport
import result.toResult

class WithdrawRepositoryImpl(
    val networkController: UserNetworkController,
    val mApi: WithdrawApi,
    val myInfo: UserSession
) : WithdrawDataSource {

    override fun withdraw(): Flow<Unit> = flow<Unit> {
        networkController.waitAndRun {
            mApi.withdraw().toResult()
        }.isSuccessSuspend{
            try {
                // This sits in its own try, so a failed delete is only logged and the logout below
                // still runs.
                DataSupport.deleteAll(AutoLoginInfo::class.java)
            }catch (e: Exception){
                ErrorLogger.log(e)
            }

            try {
                //当前用户退出登录
                myInfo.loginUser = null
                LoginUser.logout()
            }catch (e: Exception){
                ErrorLogger.log(e)
            }

            emit(Unit)
        }.isErrorSuspend {
            // Rethrowing fails the flow, so collectors get the error instead of an emission.
            throw it
        }
    }.flowOn(Dispatchers.IO)

}
