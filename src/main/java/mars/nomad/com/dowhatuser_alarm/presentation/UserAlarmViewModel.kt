package mars.nomad.com.dowhatuser_alarm.presentation

import androidx.lifecycle.ViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm
import sh.AlarmDetailSyncUseCase
import sh.AlarmDetailUseCase

/**
 * Loads alarms page by page: the first load shows cached DB rows before the server rows, and later
 * loads append the next server page.
 */
class UserAlarmViewModel(
    private val useCaseGetAlarmListFromDb: AlarmDetailUseCase,
    private val useCaseGetAlarmListFromServer: AlarmDetailSyncUseCase
) : ViewModel() {
    /**
     * Internal so AlarmListUpdater can write DB results into it directly.
     */
    internal val _alarmListState = MutableStateFlow<List<UserAlarm>>(emptyList())
    val alarmListState: StateFlow<List<UserAlarm>> = _alarmListState

    /**
     * Pages are numbered from 1; it is reset only when isFirst is true.
     */
    private var pageIndex = 1

    //알람 목록 조회 (isFirst면 1페이지부터, 아니면 다음 페이지를 이어 붙임)
    fun loadData(isFirst : Boolean): Flow<Unit> = flow {
        if (isFirst) {
            pageIndex = 1
        }
        // The index is advanced only after the requested page has been collected.
        val requestPage = if (isFirst) 1 else pageIndex + 1

        //1. 초기 로딩 시 DB에서 먼저 보여줌
        if (isFirst) {
            useCaseGetAlarmListFromDb.repository.getAlarmListFromDb()
                .catch { e ->
                    throw e
                }
                .collect(AlarmListUpdater(this@UserAlarmViewModel))
        }

        //2. API로 최신화 시작
        useCaseGetAlarmListFromServer.repository.getAlarmListFromServer(requestPage)
            .catch { throw it }
            .collect { serverList ->
                val totalList = if (isFirst) {
                    // A first load replaces the DB rows entirely with server page 1.
                    serverList
                } else {
                    // 기존 리스트에 새 데이터를 붙임 (중복 체크는 필수)
                    val currentList = alarmListState.copyFlowValues { it.copy() }
                    currentList.addAll(serverList)
                    currentList
                }

                // 3. 중복 제거 (알람 Seq 기준)
                val distinctList = totalList.distinctBy { it.alarm_seq }

                // 4. 최종 결과 업데이트
                _alarmListState.value = distinctList

                // Emits once per server list collected, after the state has been updated.
                emit(Unit)
            }
        pageIndex = requestPage
    }.flowOn(Dispatchers.IO)
}
