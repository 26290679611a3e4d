/*
 * Supplies two pages to a ViewPager2. Position 0 is FragmentStampMain, and every other position is
 * FragmentStampHistory. Each new fragment gets a fresh empty Bundle as its arguments.
 */
package app.stamp.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.mars.dowhatuser_stamp.ui.fragment.FragmentStampHistory
import com.torbezo.mars.dowhatuser_stamp.ui.fragment.FragmentStampMain
import logging.ErrorLogger

class StampPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Fixes the page count. If raised, every position from 1 upward would also get a
     * FragmentStampHistory.
     */
    private val maxTabCount = 2

    override fun getItemCount() = maxTabCount

    /**
     * FragmentStateAdapter calls this whenever it needs a page, so a new instance is returned on
     * each call.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FragmentStampMain().apply {
                try {
                    arguments = Bundle()
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                }
            }

            else -> FragmentStampHistory().apply {
                try {
                    arguments = Bundle()
                } catch (e: Exception) {
                    ErrorLogger.e(e)
                }
            }
        }
    }
}
