package mars.nomad.com.dowhatuser_alarm_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import qh.AlarmApi

class AlarmRepositoryImpl(val networkController: UserNetworkController, val mApi: AlarmApi) : AlarmRepository {
    /**
     * Each flow is cold and its block runs again for every collector; flowOn moves only that
     * upstream block onto Dispatchers.IO and leaves the collector's context as it was.
     */
    override fun getAlarmListFromDb(): Flow<Any> =
        flow<Any> {
        }.flowOn(Dispatchers.IO)

    override fun getAlarmDetailListFromServer(first: String, second: String, third: String, value: Int): Flow<Any> =
        flow<Any> {
        }.flowOn(Dispatchers.IO)

    override fun getAlarmDetailListFromDb(first: String, second: String): Flow<Any> =
        flow<Any> {
        }.flowOn(Dispatchers.IO)

    override fun getAlarmListFromServer(value: Int): Flow<Any> =
        flow<Any> {
        }.flowOn(Dispatchers.IO)
}
