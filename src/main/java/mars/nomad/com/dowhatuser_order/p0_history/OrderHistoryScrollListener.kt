package mars.nomad.com.dowhatuser_order.p0_history

import androidx.recyclerview.widget.RecyclerView

class OrderHistoryScrollListener(val fragment: FragmentOrderHistorySub): RecyclerView.OnScrollListener(){

    // Loads more history once the list has stopped at its bottom.
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // This checks only after scrolling settles to idle, so loading is asked for once per stop
        // at the bottom rather than on every scroll frame.
        if(!recyclerView.canScrollVertically(1) && recyclerView.computeVerticalScrollOffset() >0
            && newState == RecyclerView.SCROLL_STATE_IDLE){
            fragment.loadData(false)
        }
    }
}
