package sh

import mars.nomad.com.dowhatuser_alarm_core.repository.AlarmRepository

/** The alarm list fetched page by page from the server; UserAlarmViewModel reads it through [repository]. */
class AlarmDetailSyncUseCase(val repository: AlarmRepository)
