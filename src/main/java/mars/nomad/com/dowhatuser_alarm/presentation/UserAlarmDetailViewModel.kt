/*
 * Pages alarm entries for one parent alarm into a state flow the UI observes. setParentAlarm must
 * run first, because the parent supplies the ids for both use cases. A first load pushes database
 * rows into the state through UserAlarmListCollector, then replaces them with server page 1. Later
 * loads append the next server page to the current list. Every server emission is deduplicated by
 * alarm_seq and then signalled to the caller as Unit, all on the IO dispatcher.
 */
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
import sh.AlarmListUseCase
import sh.AlarmSyncUseCase

class UserAlarmDetailViewModel(
    private val useCaseGetAlarmDetailListFromDb: AlarmListUseCase,
    private val useCaseGetAlarmDetailListFromServer: AlarmSyncUseCase
) : ViewModel(){
    // 상위 클래스에서 받아온 아이템
    private lateinit var mParentAlarm : UserAlarm

    /**
     * Internal so UserAlarmListCollector can write it, while outside code only gets the read-only
     * alarmList.
     */
    internal val mutableAlarmList: MutableStateFlow<List<UserAlarm>> = MutableStateFlow(listOf())
    val alarmList: StateFlow<List<UserAlarm>> = mutableAlarmList

    private var pageNumber : Int = 1

    // 새로운 pageNumber로 Server api 다시Call
    fun loadData(isFirst : Boolean) : Flow<Unit> = flow {
        if (isFirst) {
            pageNumber = 1
        }else {
            // The page number advances before the request and steps back if the request fails,
            // so that page is requested again next time.
            pageNumber++
        }

        // 첫 페이지면 먼저 로컬DB 데이터 보여주고 서버데이터는 별도로 요청
        // 두번째 페이지부터는 로컬DB 사용하지 않고 서버데이터만 뿌려줌
        if (isFirst) {
            // Collection suspends here until the database flow completes, and only then is the
            // server requested.
            useCaseGetAlarmDetailListFromDb.getAlarmDetailListFromDb(mParentAlarm.company_seq.toString(), mParentAlarm.hotel_seq.toString())
                .catch {
                    throw it
                }.collect(UserAlarmListCollector(this@UserAlarmDetailViewModel))
        }

        useCaseGetAlarmDetailListFromServer.getAlarmDetailListFromServer(mParentAlarm.company_seq.toString(), mParentAlarm.hotel_seq.toString(),
            mParentAlarm.customer_seq.toString(), pageNumber)
            .catch {
                if (!isFirst) pageNumber--
                throw it
            }
            .collect {
                var dupList = if (!isFirst) {
                    alarmList.copyFlowValues { it.copy() }.run {
                        this.addAll(it)
                        this
                    }
                }else {
                    it
                }

                // The first occurrence wins: current 1,2 plus page 2,3 gives 1,2,2,3, which
                // becomes 1,2,3.
                val removeDupList = dupList.distinctBy { it.alarm_seq }

                mutableAlarmList.value = removeDupList

                // Emitted after the state is set, so a caller reacting to Unit already sees the
                // new list.
                emit(Unit)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Throws UninitializedPropertyAccessException if no parent was ever set.
     */
    fun getParentAlarm(): UserAlarm {
        return mParentAlarm
    }

    fun setParentAlarm(alarmItem: UserAlarm?) {
        alarmItem?.let {
            mParentAlarm = it
        }?: run {
            // A null argument leaves any earlier parent unchanged.
            throw Exception("UserAlarmDetailActivity parentItem Exception")
        }
    }
}
