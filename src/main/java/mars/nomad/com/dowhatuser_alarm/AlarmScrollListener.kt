/*
 * Asks the alarm fragment to load its list with false whenever the scrolled list comes to rest
 * unable to scroll further down.
 */
package mars.nomad.com.dowhatuser_alarm

import androidx.recyclerview.widget.RecyclerView

class AlarmScrollListener(private val fragment: FragmentUserAlarm) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!recyclerView.canScrollVertically(RecyclerView.VERTICAL) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.loadList(false)
        }
    }
}
