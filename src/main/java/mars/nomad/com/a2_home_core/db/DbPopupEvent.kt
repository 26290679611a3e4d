/*
 * Stores popup event rows in a LitePal table, grouped by language and popup kind, and keeps each
 * popup's "not see" date across refreshes. mergeNotSeenDates takes a refreshed list and carries
 * over each stored not_see_date only while DateUtils.isTodayMatch accepts it. It then replaces
 * every stored row for that language and kind with the list. updateNeverSeeAgain writes one
 * popup's not_see_date through a copy of the current object.
 */
package mars.nomad.com.a2_home_core.db

import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import logging.ErrorLogger
import org.litepal.annotation.Column
import org.litepal.crud.DataSupport
import java.io.Serializable

data class DbPopupEvent(
        var viewType: Int? = 0,
        var company_seq: Int? = 0,
        var contents: String? = "",
        var end_date: String? = "",
        var event_path: String? = "",
        var file_path_list: String? = "",
        var hotel_seq: Int? = 0,
        var mod_date: String? = "",
        var order_num: Int? = 0,
        var popup_seq: Int? = 0,
        var reg_date: String? = "",
        var show_status: Int? = 0,
        var start_date: String? = "",
        var status: Int? = 0,
        var target_key: String? = "",
        var target_type: String? = "",
        var title: String? = "",
        var type: String? = "",
        var url: String? = "",
        var langType: String? = "",
        var notice_data_db: String? = "",
        var not_see_date: String? = "",
        // 어떤 종류의 팝업인지 식별하기 위한 값
        var isDowhatPopup: Int = 0,
) : DataSupport(), Serializable {
        /**
         * Excluded from the table, so this value is never persisted. copy() carries only
         * primary-constructor properties, which is why updateNeverSeeAgain sets it by hand.
         */
        @Column(ignore = true)
        var notice_data: DbNotice2020? = null
        companion object {
                const val TEXT_CONTENTS = 1
                const val IMAGE_CONTENTS = 0
                /**
                 * The popup kind is passed as text because the where clause takes only string
                 * arguments.
                 */
                fun findPopups(langType: String?, isDowhat: Int) = DataSupport.where("langType = ? AND isDowhatPopup = ?", langType, isDowhat.toString()).find(DbPopupEvent::class.java) ?: emptyList()
                fun mergeNotSeenDates(
			langType: String,
			list: List<DbPopupEvent>,
			originalList: List<DbPopupEvent>,
			isDowhat: Int
                ) {
                        try {
                                list.forEach {
                                        // A stored row must match on both popup_seq and popup
                                        // kind. With no match, not_see_date becomes null before
                                        // the today check.
                                        val find = originalList.find { _find -> _find.popup_seq == it.popup_seq && it.isDowhatPopup == _find.isDowhatPopup }
                                        it.not_see_date = find?.not_see_date
                                        val isTodayMatch = DateUtils.isTodayMatch(it.not_see_date)
                                        // keep the stored "not see" date only while it still applies
                                        if (!isTodayMatch) it.not_see_date = ""
                                }
                                // Every stored row for this language and kind is removed, so
                                // popups missing from the new list disappear from the table.
                                DataSupport.deleteAll(DbPopupEvent::class.java, "langType = ?AND isDowhatPopup = ?", langType, isDowhat.toString())
                                DataSupport.saveAll(list)
                        } catch (e: Exception) {
                                ErrorLogger.e(javaClass, e)
                        }
                }
        }
        fun updateNeverSeeAgain(
            popup_seq: Int,
            state: String,
            isDowhat: Int
        ) {
                try {
			val self = this
			// Saving through a copy leaves this object's own not_see_date unchanged.
			self.copy().apply {
				notice_data = self.notice_data
				not_see_date = state
				// Updates the row matched by popup_seq, popup kind and language, or inserts a new
				// row when none matches.
				saveOrUpdate("popup_seq = ? AND isDowhatPopup =? AND langType = ?", popup_seq.toString(), isDowhat.toString(), langType)
			}
                } catch (e: Exception) {
                        ErrorLogger.e(javaClass, e)
                }
        }

}
