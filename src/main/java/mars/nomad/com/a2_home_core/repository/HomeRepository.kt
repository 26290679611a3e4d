/*
 * Declares the home screen's Flows: main contents, notices, both popup kinds and congestion, each
 * as a server and cache pair. It also covers a usage log for main contents and the per-member
 * service prices. The two popup server loads take the cached list as an argument, so a caller
 * needs the FromDb result before calling them.
 */
package mars.nomad.com.a2_home_core.repository

import kotlinx.coroutines.flow.Flow
import mars.nomad.com.a2_home_core.db.DbCongest
import mars.nomad.com.a2_home_core.db.DbMainContents2020
import mars.nomad.com.a2_home_core.db.DbNotice2020
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.db.MemberPrice

/**
 * The hotel home's data, each list from the local cache (FromDb) or from the server, which also
 * replaces the cache (FromServer). Popups come in two kinds: the hotel's and DoWhat's own.
 */
interface HomeRepository {
    fun loadMainContentsFromServer(): Flow<List<DbMainContents2020>>
    fun loadMainContentsFromDb(): Flow<List<DbMainContents2020>>
    fun loadNoticeFromServer(): Flow<List<DbNotice2020>>
    fun loadNoticeFromDb(): Flow<List<DbNotice2020>>
    fun loadDowhatPopupEventFromDb(): Flow<List<DbPopupEvent>>

    /** [originalList] is the cached list, whose "don't show again" dates carry over. */
    fun loadDoWhatPopupEventFromServer(originalList: List<DbPopupEvent>): Flow<List<DbPopupEvent>>
    fun loadPopupEventFromServer(originalList: List<DbPopupEvent>): Flow<List<DbPopupEvent>>
    fun loadPopupEventFromDb(): Flow<List<DbPopupEvent>>
    /**
     * Reports one main content's viewing: its seq, start and end times as Long values, and a
     * count.
     */
    fun sendMainContentsLog(main_contents_seq: Int, startTime: Long, endTime: Long, cnt: Int): Flow<Unit>
    fun loadCongestFromServer(): Flow<List<DbCongest>>
    fun loadCongestFromDb(): Flow<List<DbCongest>>
    fun servicePriceByMember(): Flow<List<MemberPrice>>
}
