/*
 * Supplies a two-page ViewPager2 whose pages are each a new FragmentOrderHistorySub, told which
 * history list to show through a "type" argument set from the page position.
 */
package mars.nomad.com.dowhatuser_order.p0_history.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import mars.nomad.com.dowhatuser_order.p0_history.FragmentOrderHistorySub

class OrderHistoryPagerAdapter (
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = 2 // 탭 개수

    override fun createFragment(position: Int): Fragment {
        // Type is one-based, so position 0 gets type 1 and position 1 gets type 2.
        val type = position + 1
        return FragmentOrderHistorySub().apply {
            try {
                val bundle = Bundle().apply {
                    putSerializable("type", type)
                }
                this.arguments = bundle
            } catch (e:Exception) {
            }
        }
    }

}
