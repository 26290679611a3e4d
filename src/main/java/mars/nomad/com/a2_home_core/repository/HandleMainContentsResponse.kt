/*
 * Stamps each downloaded content with the language code, replaces that language's stored rows with
 * the new list, and emits the list even if storage fails.
 */
package mars.nomad.com.a2_home_core.repository

import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.api.UserMainContentsResponse
import mars.nomad.com.a2_home_core.db.DbMainContents2020
import org.litepal.crud.DataSupport

suspend fun handleMainContentsResponse(
    it: UserMainContentsResponse,
    langCode: String,
    flow: FlowCollector<List<DbMainContents2020>>
) {

    val contentsList = it.contentsList

    // save 的时候 已经以lang 区分

    contentsList.forEach {
        it.langType = langCode
    }

    try {
        // Deleting before saving leaves only this response's rows for langCode, and rows for other
        // languages stay as they are.
        DataSupport.deleteAll(DbMainContents2020::class.java, "langType = ?", langCode)
        DataSupport.saveAll(contentsList)
    } catch (e: Exception) {
        // 保存失败时忽略，继续提交list
    }


    // 提交list
    flow.emit(contentsList)

}
