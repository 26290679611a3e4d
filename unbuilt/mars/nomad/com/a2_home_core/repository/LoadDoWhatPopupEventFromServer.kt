/*
 * Requests popup events for the current language through the network controller. On success, it
 * matches server and local items by list position, copies done flags and stored keys between them,
 * saves the server items, and emits popups read back from the database. The error branch is empty,
 * so failures emit nothing.
 */
package mars.nomad.com.a2_home_core.repository

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isErrorSuspend
import com.torbezo.mars.nsdefaultprojectsettings.click.isSuccessSuspend
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbPopupEvent

suspend fun HomeRepositoryImpl.loadDoWhatPopupEventFromServer(
    flow: FlowCollector<List<DbPopupEvent>>,
    originalList: List<DbPopupEvent>
) {

    val languageType = LanguageUtils.getLanguageDisplayName(null)
    userNetworkController.waitAndRun {
        requestDoWhatPopupEvents(lang = languageType)
    }.isSuccessSuspend {

        // Every local done becomes -1 first, so local items past the end of the server list keep
        // -1.
        originalList.forEachIndexed { index, dbMapPopupEvent ->
            originalList.getOrNull(index)?.done = -1
        }

        // 重新setting状态数据
        it.dataList.forEachIndexed { index, dbMapPopupEvent ->
            originalList.getOrNull(index)?.done = dbMapPopupEvent.done

            // 给event传一下key
            dbMapPopupEvent.idKeyToDb = originalList.getOrNull(index)?.idKeyToDb
        }

        it.saveAll()

        flow.emit(
            DbPopupEvent.findPopups(
                locale = languageType,
                owner = 1
            )
        )
    }.isErrorSuspend {
    }
}
