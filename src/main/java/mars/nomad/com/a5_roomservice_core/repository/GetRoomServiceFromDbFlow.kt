/*
 * Emits the cached room services for the current display language and the given category once per
 * collection, sorted by sortRoomServices, without any network call.
 */
package mars.nomad.com.a5_roomservice_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mars.nomad.com.a5_roomservice_core.entity.RoomService

internal fun RoomServiceRepositoryImpl.getRoomServiceFromDbFlow(categorySeq: Int): Flow<List<RoomService>> {
    return flow {
       val list= RoomService.getCachedList(
           LanguageUtils.getLanguageDisplayName(null),
           categorySeq
       ).toMutableList()
        val sortedList= sortRoomServices(list)
        emit(sortedList)

    }
}
