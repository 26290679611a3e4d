/*
 * Supplies alarm lists as Flows, either read from local storage through UserAlarm or fetched from
 * AlarmApi. Server fetches run through UserNetworkController.waitAndRun and ResponseUnwrapper. On
 * success, page 1 first overwrites the stored copy and then the list is emitted. On error, the
 * exception is rethrown to the collector.
 */
package mars.nomad.com.dowhatuser_alarm_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm
import mars.nomad.com.dowhatuser_common.http.UserNetworkController
import qh.AlarmApi
import response.ResponseUnwrapper

class AlarmRepositoryImpl(val networkController: UserNetworkController, val mApi: AlarmApi) : AlarmRepository {
    /**
     * Each flow is cold and its block runs again for every collector; flowOn moves only that
     * upstream block onto Dispatchers.IO and leaves the collector's context as it was.
     *
     * Reads the stored alarm list (kind 0), which is saved with empty company and hotel keys.
     */
    override fun getAlarmListFromDb(): Flow<List<UserAlarm>> =
        flow<List<UserAlarm>> {
            emit(UserAlarm.findAlarms(0, "", "").orEmpty())
        }.flowOn(Dispatchers.IO)

    override fun getAlarmDetailListFromServer(companySeq: String, hotelSeq: String, customerSeq: String, page: Int): Flow<List<UserAlarm>> =
        flow<List<UserAlarm>> {
            val result = networkController.waitAndRun {
                ResponseUnwrapper.unwrap(
                    mApi.getAlarmDetailList(
                        company_seq = companySeq,
                        hotel_seq = hotelSeq,
                        customer_seq = customerSeq,
                        language = LanguageUtils.getLanguageDisplayName(null),
                        page = page
                    )
                )
            }
            result.isSuccessSuspend {
                // The first page refreshes the locally stored alarms.
                if (page == 1) {
                    // Saved as kind 1 under this company and hotel, the same slot
                    // getAlarmDetailListFromDb reads. For example, page 1 for company "3" and
                    // hotel "7" replaces the kind-1 rows for that pair, while page 2 is emitted
                    // without being stored. customerSeq is sent to the server but is not part of
                    // the stored key.
                    UserAlarm.replaceAlarms(
                        companySeq,
                        it.alarmList,
                        hotelSeq,
                        1
                    )
                }
                emit(it.alarmList)
            }.isErrorSuspend {
                // Throwing inside the flow block ends the flow and passes the error to whoever
                // collects it.
                throw it
            }
        }.flowOn(Dispatchers.IO)

    override fun getAlarmDetailListFromDb(companySeq: String, hotelSeq: String): Flow<List<UserAlarm>> =
        flow<List<UserAlarm>> {
            // Kind 1 with the same company and hotel keys that page 1 of the server fetch stores
            // under; a null result becomes an empty list.
            emit(UserAlarm.findAlarms(1, companySeq, hotelSeq).orEmpty())
        }.flowOn(Dispatchers.IO)

    override fun getAlarmListFromServer(page: Int): Flow<List<UserAlarm>> =
        flow<List<UserAlarm>> {
            val result = networkController.waitAndRun {
                ResponseUnwrapper.unwrap(
                    mApi.getAlarmList(
                        language = LanguageUtils.getLanguageDisplayName(null),
                        page = page
                    )
                )
            }
            result.isSuccessSuspend {
                // The first page refreshes the locally stored alarms.
                if (page == 1) {
                    // Kind 0 with empty keys, the slot getAlarmListFromDb reads; this endpoint's
                    // payload is alarmGroupList rather than alarmList.
                    UserAlarm.replaceAlarms("", it.alarmGroupList, "", 0)
                }
                emit(it.alarmGroupList)
            }.isErrorSuspend {
                throw it
            }
        }.flowOn(Dispatchers.IO)
}
