/*
 * Opens a shown Material bottom sheet dialog fully expanded and lets a downward swipe hide it
 * without a collapsed stop.
 */
package com.torbezo.mars.dowhatuser_iot.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val REF_DIALOG_NO_TOUCH = DialogIotRemoteTemperature.DEFAULT_VALUE
        // Throws if attached to another dialog type or given null.
        val d = di as BottomSheetDialog

        // 바텀시트를 펼친 상태로 표시
        val bottomSheetInternal = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Skipped if no sheet view exists.
        bottomSheetInternal?.also { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).state = 3
            // Dragging down from expanded then hides instead of collapsing.
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            BottomSheetBehavior.from(bottomSheet).isHideable = true
        }
    }
}
