/*
 * Photo click handler that opens an image viewer over the dialog's fragment for the concierge.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import android.view.View
import mars.nomad.com.dowhatuser_common.dialog.DFragmentImageViewer

/**
 * 컨시어지 사진 클릭
 */
class DialogReserveSetEvent10(private val reserve: DialogReserve) : (View) -> Unit {
    override fun invoke(v: View) {
        // A null concierge throws here through the image list assertion.
        DFragmentImageViewer(
            reserve.concierge?.concierge_name,
            reserve.concierge!!.validImageList,
            "ORDER"
        ).also { it.show(reserve.fragment.childFragmentManager, null) }
    }
}
