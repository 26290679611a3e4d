/*
 * Writes each list it receives straight into the view model's alarm state, replacing what was
 * there.
 */
package mars.nomad.com.dowhatuser_alarm.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

class UserAlarmListCollector(private val viewModel: UserAlarmDetailViewModel) : FlowCollector<List<UserAlarm>> {

    override suspend fun emit(value: List<UserAlarm>) {
        viewModel.mutableAlarmList.value = value
    }
}
