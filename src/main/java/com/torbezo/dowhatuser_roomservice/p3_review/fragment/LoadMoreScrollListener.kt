package com.torbezo.dowhatuser_roomservice.p3_review.fragment

import androidx.recyclerview.widget.RecyclerView

// Loads the next page once the list has reached its bottom and stopped scrolling.
class LoadMoreScrollListener(private val fragment: FragmentMyReview) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Direction 1 means downward, so this fires only when no further downward scroll is
        // possible and scrolling has settled.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.loadData(false)
        }
    }
}
