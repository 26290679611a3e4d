/*
 * Feeds a ViewPager2 with banner fragments in an endless loop: it reports Int.MAX_VALUE pages and
 * maps each position back onto the banner list with a modulo, so the pages repeat the banners in
 * order.
 */
package com.torbezo.dowhatuser_promotion.p0_main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.dowhatuser_promotion.p0_main.FragmentPromotionBanner
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner

class PromotionBannerPagerAdapter(
    fm: FragmentManager,
    lifecycle : Lifecycle,
    val banners: List<PromotionBanner>
) : FragmentStateAdapter(fm,lifecycle) {
    //--------------------------------------------------------------------------------------------------//
    override fun createFragment(position: Int): Fragment {
        // The position wraps around the list; with 3 banners, position 7 gives 7 % 3 = 1, the
        // second banner. An empty banners list makes the modulo throw ArithmeticException.
        return FragmentPromotionBanner.getInstance(banners[position % banners.size])
    }
    //--------------------------------------------------------------------------------------------------//
    override fun getItemCount(): Int {
        // The count is fixed and does not depend on banners.size.
        return Int.MAX_VALUE
    }
    //--------------------------------------------------------------------------------------------------//
}
