package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment

import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(private val fragment: FragmentMyLike) :
    RecyclerView.OnScrollListener() {

    // Called when the scroll state changes: loads the list once scrolling stops at the bottom
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Both checks must hold, so a fling that merely passes the bottom does not trigger a load;
        // only coming to rest there does.
        if (!recyclerView.canScrollVertically(1)) {
            // Idle is the only state acted on, so one stop at the bottom gives one loadList(false)
            // call.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.loadList(false)
            }
        }
    }
}
