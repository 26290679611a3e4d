/*
 * Handles the popup dialog's callbacks for the home fragment. A do-not-show change is saved on
 * each popup, with today's date or a blank. A click opens the popup's content in a dialog
 * fragment.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.dowhatuser_home_root.dialog.DialogPopupEvent
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import java.util.Date

class PopupActionHandler(private val fragment: FragmentHomeUser) : DialogPopupEvent.Listener {
    override fun onDoNotShowAgainChanged(list: List<DbPopupEvent>, isDoNotShow: Boolean) {
        list.forEach { popup ->
            val popupSeq = popup.popup_seq ?: 0
            // Checked gives today's formatted date; unchecked, or a formatting error, gives an
            // empty string.
            val dateStr = if (isDoNotShow) {
                try {
                    DateUtils.todayFormat.format(Date(System.currentTimeMillis()))
                } catch (e: Exception) {
                    ""
                }
            } else {
                ""
            }
            popup.updateNeverSeeAgain(popupSeq, dateStr, popup.isDowhatPopup())
        }
    }

    override fun onItemClick(popup: DbPopupEvent) {
        popup.notice_data?.let { noticeData ->
            val dfragment =
                if (noticeData.url.isNullOrEmpty()){
                    DFragmentNoticeDetail(noticeData)
                } else{
                    DFragmentWebView(noticeData.title, noticeData.url)
                }
            fragment.showDialogFragment(dfragment)
        } ?: run {
            // Without notice data, a popup URL opens a web view; if there is neither, nothing is
            // shown.
            popup.url?.let {
                val dfragment = DFragmentWebView(popup.title, popup.url)
                fragment.showDialogFragment(dfragment)
            }
        }

    }
}
