/*
 * For each emitted popup list, chooses between showing the popup dialog and going straight to the
 * home dialog.
 */
package com.torbezo.mars.dowhat2020

import com.torbezo.dowhatuser_home_root.dialog.DialogPopupEvent
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.a2_home_core.db.DbPopupEvent

//팝업 불러오기 및 리스트 클릭 시 적용 메서드
class PopupEventCollector(
    private val root: ActivityRoot
) : FlowCollector<List<DbPopupEvent>> {
    override suspend fun emit(value: List<DbPopupEvent>) {
        // If any popup has a null or blank not_see_date, the dialog gets the whole list. Otherwise
        // showHomeDialog runs directly.
        if (value.any { event -> event.not_see_date.isNullOrBlank() }) {
            val dialog = DialogPopupEvent(
                context = root,
                list = value,
                callback = PopupDismissListener(root)
            )

            dialog.show()
        } else {
            root.showHomeDialog()
        }
    }
}
