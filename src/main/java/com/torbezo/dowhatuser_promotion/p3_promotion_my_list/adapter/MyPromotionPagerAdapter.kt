/*
 * Supplies a ViewPager2 with exactly two pages, FragmentMyLike and FragmentMyWish.
 * FragmentStateAdapter creates each page on demand through createFragment and keeps its state
 * across recreation.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment.FragmentMyLike
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment.FragmentMyWish
import logging.ErrorLogger

class MyPromotionPagerAdapter(fragmentManager: FragmentManager, lifeCycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifeCycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 gives FragmentMyLike. Every other position gives FragmentMyWish, which with a
        // count of 2 means only position 1.
        if ( position == 0 ) {
            val fragment = FragmentMyLike.newInstance()
            try {
                // An empty Bundle replaces any arguments set by newInstance. A failure here is
                // caught, so the fragment is still returned.
                fragment.arguments = Bundle()
            } catch (e: Exception) {
                ErrorLogger.logger
            }
            return fragment
        } else {
            val fragment = FragmentMyWish.newInstance()
            try {
                fragment.arguments = Bundle()
            } catch (e: Exception) {
                ErrorLogger.logger
            }
            return fragment
        }
    }

}
