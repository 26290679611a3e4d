package mars.nomad.com.dowhatuser_alarm_core.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

/**
 * Reads the stored alarm list (kind 0), which is saved with empty company and hotel keys.
 */
private fun AlarmRepositoryImpl.getAlarmListFromDb(): Flow<List<UserAlarm>> =
    flow { emit(UserAlarm.findAlarms(0, "", "")) }
