/*
 * Opens the image viewer for the selected room service's valid images, without a start position.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import android.view.View
import mars.nomad.com.dowhatuser_common.dialog.DFragmentImageViewer

class ImageViewerOnClick(private val dialog: RoomServiceDetailDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // Shown as a child of the dialog's fragment.
        DFragmentImageViewer(dialog.viewModel.roomService?.roomservice_name, dialog.viewModel.roomService?.getValidImageList(), "ROOMSERVICE")
            .show(dialog.fragment.childFragmentManager,null)
    }
}
