/*
 * Calls FragmentStampHistory.loadList(false) once a scroll settles with the list unable to move
 * further down.
 */
package com.torbezo.mars.dowhatuser_stamp.ui.fragment

import androidx.recyclerview.widget.RecyclerView

class HistoryScrollListener(private val history: FragmentStampHistory) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (recyclerView.canScrollVertically(1).not() && newState == RecyclerView.SCROLL_STATE_IDLE) {
            history.loadList(false)
        }
    }
}
