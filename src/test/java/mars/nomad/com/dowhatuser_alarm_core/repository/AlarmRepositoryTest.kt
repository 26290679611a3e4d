/*
 * Checks the alarm repository. The inbox fetched from the server is cached on the device. The
 * detail view model then loads a hotel's first page, then a next page that adds nothing.
 */
package mars.nomad.com.dowhatuser_alarm_core.repository

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mars.nomad.com.dowhatuser_alarm.presentation.UserAlarmDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import sh.AlarmDetailSyncUseCase
import sh.AlarmDetailUseCase
import sh.AlarmListUseCase
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class AlarmRepositoryTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theDeviceKeepsTheInboxAndAHotelsFirstPageAndAnEmptyNextPageLeavesTheListAsItIs() = runBlocking {
        standIn.guestInRoom()
        // Fetches page 1 of the inbox from the server through the repository that the use case
        // exposes.
        val groups = get<AlarmDetailSyncUseCase>().repository.getAlarmListFromServer(1).single()
        // The cached inbox holds the same messages in the same order.
        assertEquals(groups.map { it.message }, get<AlarmDetailUseCase>().repository.getAlarmListFromDb().single().map { it.message })

        // The detail view model needs its parent inbox row before it can load.
        val detail = get<UserAlarmDetailViewModel>().apply { setParentAlarm(groups.single()) }
        // loadData(true) loads the first page; the following loadData(false) asks for the next
        // page, which is empty, so alarmList keeps 3, 2, 1.
        detail.loadData(true).single()
        detail.loadData(false).collect {}
        assertEquals(listOf(3, 2, 1), detail.alarmList.value.map { it.alarm_seq })
        // The database query with arguments "1" and "1" returns the same three alarms in the same
        // order.
        assertEquals(listOf(3, 2, 1), get<AlarmListUseCase>().getAlarmDetailListFromDb("1", "1").single().map { it.alarm_seq })
    }
}
