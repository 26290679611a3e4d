/*
 * A click handler that dismisses the given notice popup dialog whenever it is invoked.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.view.View

private class NoticeModPopupClickListener(private val dialog: DialogNoticeModPopup) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
