/*
 * Builds the banner pager when a non-empty page list arrives. It creates the root adapter, sets
 * the page transformer and the page-change callback, and attaches the adapter. It then jumps,
 * without animation, to a start position derived from the adapter's position mapping.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.dowhatuser_home_root.adapter.MainContentsPagerAdapter
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbMainContents2020
import transformer.BannerPageTransformer

class ViewPagerFillEmitter(
    private val user: FragmentHomeUser
) : FlowCollector<List<DbMainContents2020>> {

    override suspend fun emit(pageList: List<DbMainContents2020>) {
        // An empty list leaves the pager and the existing adapter unchanged.
        if (pageList.isNotEmpty()) {
            val fragmentManager = user.childFragmentManager
            val lifecycle = user.lifecycle
            val items = pageList.toMutableList()
            // Stored on the fragment so that BannerPageChangeCallback can map positions through
            // it.
            user.rootAdapter = MainContentsPagerAdapter(fragmentManager, lifecycle, items)
            val binding = user.binding!!
            binding.viewPagerMainContents.setPageTransformer(BannerPageTransformer())
            binding.viewPagerMainContents.registerOnPageChangeCallback(BannerPageChangeCallback(user, pageList))
            val viewPager = binding.viewPagerMainContents
            viewPager.adapter = user.rootAdapter
            val adapter = user.rootAdapter
            // Start on the first item near the middle of the page range
            val position = if (adapter != null) {
                try {
                    // If getRealPosition(1073741823) returns 3, the pager starts at 1073741820.
                    1073741823 - adapter.getRealPosition(1073741823)
                } catch (e: Exception) {
                    // If the mapping throws, the pager starts at 1073741823 with no offset.
                    ErrorLogger.printStackTrace(e)
                    1073741823
                }
            } else {
                0
            }
            viewPager.setCurrentItem(position, false)
        }
    }
}
