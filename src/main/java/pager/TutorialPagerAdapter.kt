/*
 * Backs a ViewPager2 with a fixed number of pages.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.dowhatuser_preview.p1_tutorial.FragmentTutorialContents

/** The tutorial's five pages (one dot each); every page is a FragmentTutorialContents that shows the shared page index's text. */
class TutorialPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = 5

    /**
     * position is ignored and every page is an identical new fragment, so anything that differs
     * per page must come from state the fragment reads, not from arguments.
     */
    override fun createFragment(position: Int): Fragment = FragmentTutorialContents()
}
