/*
 * Forwards each alarm list a flow emits into the view model's list state.
 */
package mars.nomad.com.dowhatuser_alarm.presentation

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

class AlarmListUpdater(private val viewModel: UserAlarmViewModel) : FlowCollector<List<UserAlarm>>{
    override suspend fun emit(value: List<UserAlarm>) {
        // Replaces the whole list, so each later emission overwrites the earlier one.
        viewModel._alarmListState.value = value
    }
}
