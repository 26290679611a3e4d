/*
 * Supplies the two ViewPager2 pages. Each page is a FragmentCouponType2Child that gets its
 * position as the "type" argument.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.mars.dowhatuser_coupon.p0_room.FragmentCouponType2Child
import logging.ErrorLogger

class CouponTypePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
	override fun createFragment(position: Int): Fragment {
		return FragmentCouponType2Child.getInstance().apply {
			try {
				arguments = Bundle().apply {
					// The child reads the position as a string, "0" or "1".
					putString("type", position.toString())
				}
			} catch (e: Exception) {
				ErrorLogger.showError(e)
			}
		}
	}

	/**
	 * Fixed at two pages.
	 */
	override fun getItemCount(): Int = 2
}
