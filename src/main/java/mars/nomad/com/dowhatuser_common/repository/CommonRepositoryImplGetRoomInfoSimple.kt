/*
 * Fetches room info with the stored company sequence and auth code, saves and emits any returned
 * room, and emits nothing when it is null.
 */
package mars.nomad.com.dowhatuser_common.repository

import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.dowhatuser_common.api.UserCheckInResponse
import mars.nomad.com.dowhatuser_common.db.RoomData2020
import result.toResult

internal suspend fun FlowCollector<RoomData2020>.collectRoomInfoSimple(repository: CommonRepositoryImpl) {

    repository.networkController.waitAndRun {
        repository.api.getRoomInfo(repository.myInfo.companySeq, repository.myInfo.authCode).toResult()
    }.isSuccessSuspend { res: UserCheckInResponse ->

        // Store the room locally and mark it as saved before emitting it
        res.roomData?.let {
            // The where clause keys on room_seq, so refetching a room targets its existing row.
            it.saveOrUpdate("room_seq = ?", it.room_seq.toString())
            repository.myInfo.roomDataSaved = true
            emit(it)
        }

    }.isErrorSuspend {
        // Errors are rethrown to the flow's collector.
        throw it
    }
}
