package mars.nomad.com.dowhatuser_alarm_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

/**
 * Reads the locally stored detail alarms (kind 1) for this company and hotel, as one list emitted
 * once.
 */
private fun AlarmRepositoryImpl.getAlarmDetailListFromDb(
    companySeq: String,
    hotelSeq: String
): Flow<List<UserAlarm>> =
    flow { emit(UserAlarm.findAlarms(1, companySeq, hotelSeq)) }
