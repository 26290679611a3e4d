package sh

import mars.nomad.com.dowhatuser_alarm_core.repository.AlarmRepository

/** The alarm list as last stored on the device; UserAlarmViewModel reads it through [repository]. */
class AlarmDetailUseCase(val repository: AlarmRepository)
