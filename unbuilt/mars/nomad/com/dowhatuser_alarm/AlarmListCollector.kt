/*
 * Pushes each emitted alarm list into the fragment's adapter and passes whether the list is empty
 * to the no-contents layout's visibility helper.
 */
package mars.nomad.com.dowhatuser_alarm

import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

class AlarmListCollector(private val paras: FragmentUserAlarmParas) :
    FlowCollector<List<UserAlarm>> {
    override suspend fun emit(listNow: List<UserAlarm>) {
        paras.adapter?.submitList(listNow)
        // This throws if the fragment's view was destroyed, because binding is null then.
        paras.binding!!.linearLayoutNoContents.setViewGroupVisibility(listNow.isEmpty())
    }
}
