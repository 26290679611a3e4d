/*
 * Handles the popup dialog's callbacks. Toggling do-not-show-again stamps or clears every listed
 * popup's never-see-again state, then opens the home dialog. Tapping a popup opens a notice
 * detail, a web view, or nothing.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_home_root.DFragmentNoticeDetail
import com.torbezo.dowhatuser_home_root.dialog.DialogPopupEvent
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import java.util.Date

class PopupDismissListener(
    private val root: ActivityRoot
) : DialogPopupEvent.Listener {
    override fun onDoNotShowAgainChanged(
        list: List<DbPopupEvent>,
        doNotShowAgain: Boolean
    ) {
        list.forEach {
            // When checked, state is today's date from DateUtils.todayFormat. When unchecked, or
            // if formatting throws, state is an empty string.
            val today = if (doNotShowAgain) {
                try {
                    DateUtils.todayFormat.format(Date(System.currentTimeMillis()))
                } catch (e: Exception) {
                    ""
                }
            } else {
                ""
            }

            // A null popup_seq is sent as 0.
            it.updateNeverSeeAgain(
                popup_seq = it.popup_seq ?: 0,
                state = today,
                isDowhat = it.isDowhatPopup,
            )
        }

        // Runs once, after all popups are updated, whatever doNotShowAgain is.
        root.showHomeDialog()
    }

    override fun onItemClick(popup: DbPopupEvent) {
        // Notice data takes priority over popup.url. A notice with a null or empty url shows the
        // detail fragment; otherwise its url opens in a web view. Without notice data, popup.url
        // is opened instead, and nothing opens if that is null too.
        popup.notice_data?.let { notice ->
            val dialog = if (notice.url.isNullOrEmpty()) {
                DFragmentNoticeDetail(notice)
            } else {
                DFragmentWebView(notice.title, notice.url)
            }

            dialog.show(
                root.supportFragmentManager,
                null
            )
        } ?: popup.url?.let { url ->
            DFragmentWebView(popup.title, url).show(
                root.supportFragmentManager,
                null
            )
        }
    }
}
