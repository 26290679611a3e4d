package mars.nomad.com.dowhatuser_alarm_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend

import response.ResponseUnwrapper

import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

/**
 * Fetches one page of detail alarms; only page 1 overwrites the kind 1 rows for this company and
 * hotel.
 */
private fun AlarmRepositoryImpl.getAlarmDetailListFromServer(
    companySeq: String,
    hotelSeq: String,
    customerSeq: String,
    page: Int
): Flow<List<UserAlarm>> = flow {
    val result = networkController.waitAndRun {
        ResponseUnwrapper.unwrap(
            api.getAlarmDetailList(
                company_seq = companySeq,
                hotel_seq = hotelSeq,
                customer_seq = customerSeq,
                language = LanguageUtils.getLanguageCode(null),
                page = page
            )
        )
    }
    result.isSuccessSuspend {
        // The first page refreshes the locally stored alarms.
        if (page == 1) {
            UserAlarm.replaceAlarms(
                companySeq,
                it.alarmList,
                hotelSeq,
                1
            )
        }
        // Every page is emitted, but pages after the first are never stored locally.
        emit(it.alarmList)
    }.isErrorSuspend {
        // Rethrowing makes a failed request end the flow with that error, so no list is emitted.
        throw it
    }
}
