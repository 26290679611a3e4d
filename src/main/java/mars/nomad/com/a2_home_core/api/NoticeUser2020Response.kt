/*
 * Response carrying notice rows in noticeList, which starts empty; toString shows only that list,
 * not the inherited fields.
 */
package mars.nomad.com.a2_home_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a2_home_core.db.DbNotice2020

class NoticeUser2020Response : HttpResponse() {
    var noticeList: List<DbNotice2020> = arrayListOf()

    override fun toString(): String =
        "NoticeUser2020Response(noticeList=$noticeList)"
}
