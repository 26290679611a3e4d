/*
 * Supplies the two ViewPager2 review pages: position 0 builds FragmentCanReview and any other
 * position builds FragmentMyReview, each given an empty arguments Bundle.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.dowhatuser_roomservice.p3_review.fragment.FragmentCanReview
import com.torbezo.dowhatuser_roomservice.p3_review.fragment.FragmentMyReview

class ReviewPagerAdapter(fm: FragmentManager, lifecycle : Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * This count must stay in step with createFragment, whose else branch answers position 1, the
     * only other index requested.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        if(position == 0) {
            val fragment = FragmentCanReview()
            try {
                // If this throws, the exception is logged and the fragment is still returned, just
                // without arguments.
                fragment.arguments = Bundle()
            } catch (e: Exception) {
                logging.ErrorLogger.e(e)
            }
            return fragment
        } else {
            val fragment = FragmentMyReview()
            try {
                fragment.arguments = Bundle()
            } catch (e: Exception) {
                logging.ErrorLogger.e(e)
            }
            return fragment
        }
    }
}
