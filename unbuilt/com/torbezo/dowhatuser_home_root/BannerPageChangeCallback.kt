/*
 * Keeps the banner title and the "n/total" indicator in step with the selected ViewPager2 page,
 * mapping pager positions to list indices through the fragment's root adapter.
 */
package com.torbezo.dowhatuser_home_root

import androidx.viewpager2.widget.ViewPager2
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbMainContents2020

class BannerPageChangeCallback(
    private val user: FragmentHomeUser,
    private val list: List<DbMainContents2020>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        try {
            val binding = user.binding!!
            // With no adapter set, index 0 is used.
            binding.textViewMainContentsName.text = list[user.rootAdapter?.getRealPosition(position) ?: 0].main_contents_name
            // If a position maps to real index 2 in a five-item list, this shows "3/5"; errors are
            // logged, not rethrown.
            binding.textViewPageIndicator.text = StringBuilder()
                .append(user.rootAdapter?.getRealPosition(position)?.plus(1) ?: 1)
                .append('/')
                .append(list.size)
                .toString()
        } catch (e: Exception) {
            ErrorLogger.printStackTrace(e)
        }
    }
}
