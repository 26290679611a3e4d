package mars.nomad.com.dowhatuser_alarm_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend

import response.ResponseUnwrapper

import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

private fun AlarmRepositoryImpl.getAlarmListFromServer(page: Int): Flow<List<UserAlarm>> = flow {
    val result = networkController.waitAndRun {
        ResponseUnwrapper.unwrap(
            api.getAlarmList(
                language = LanguageUtils.getLanguageCode(null),
                page = page
            )
        )
    }
    result.isSuccessSuspend {
        // The first page refreshes the locally stored alarms.
        if (page == 1) {
            // Kind 0 rows use empty company and hotel keys, matching the local read of this list.
            UserAlarm.replaceAlarms("", it.alarmGroupList, "", 0)
        }
        emit(it.alarmGroupList)
    }.isErrorSuspend {
        // Rethrowing ends the flow with the error instead of emitting.
        throw it
    }
}
