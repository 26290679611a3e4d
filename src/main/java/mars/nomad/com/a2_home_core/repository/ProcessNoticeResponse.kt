package mars.nomad.com.a2_home_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.api.NoticeUser2020Response
import mars.nomad.com.a2_home_core.db.DbNotice2020
import org.litepal.crud.DataSupport

/**
 * notice list processing: applies transformation, sorting, persistence, and emission.
 */
internal suspend fun FlowCollector<List<DbNotice2020>>.processNoticeResponse(
    responseDto: NoticeUser2020Response,
    langCode: String,
) {
    // The transformation runs before sorting, so every emitted and saved entity already has
    // langType and file_path_android set.
    val sortedNoticeList = responseDto.noticeList
        .onEach { entity ->
            entity.langType = langCode

            // Only the first attachment's path is kept; no attachments or a null path gives an
            // empty string.
            entity.file_path_android =
                if (entity.file_data.isEmpty()) ""
                else entity.file_data[0].file_path ?: ""
        }
        .sortedWith(NoticeOrderNumComparator())

    // Old rows for this language are deleted before the save, so a refresh replaces the stored
    // list instead of adding duplicates.
    try {
        DataSupport.deleteAll(DbNotice2020::class.java, "langType = ?", langCode)
        DataSupport.saveAll(sortedNoticeList)
    } catch (e: Exception) {
        // a failed save is ignored; the fetched list is still emitted
    }

    // Emitted even when the save failed, so callers still get the fetched list.
    emit(sortedNoticeList.toList())
}
