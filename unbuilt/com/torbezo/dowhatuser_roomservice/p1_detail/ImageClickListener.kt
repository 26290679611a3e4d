/*
 * Opens the image viewer for the selected room service, starting at the clicked image position.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import mars.nomad.com.dowhatuser_common.dialog.DFragmentImageViewer

// Image Click Listener
class ImageClickListener(private val dialog: RoomServiceDetailDialog) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A null room service passes a null name and null images.
        DFragmentImageViewer(dialog.viewModel.roomService?.roomservice_name, dialog.viewModel.roomService?.getValidImageList(), "ROOMSERVICE", position)
            .show(dialog.fragment.childFragmentManager,null)
    }
}
