package com.torbezo.dowhatuser_roomservice.p1_detail

import android.view.View
import com.torbezo.dowhatuser_roomservice.p3_review.DFragmentReviewList

class ReviewOnClick(
    private val dialog: RoomServiceDetailDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.mViewModel.selectedService?.let {
            // Opens the review list and closes this dialog; nothing happens when no item is
            // selected.
            DFragmentReviewList(it).show(dialog.fragment.childFragmentManager, null)
            dialog.dismiss()
        }
    }
}
