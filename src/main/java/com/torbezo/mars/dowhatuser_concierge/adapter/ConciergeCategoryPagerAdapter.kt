/*
 * Feeds a ViewPager2 one FragmentConciergeSub page per entry in categoryList. Each page receives
 * its category as the serializable "category" argument. Page count and order follow the list given
 * at construction.
 */
package com.torbezo.mars.dowhatuser_concierge.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.mars.dowhatuser_concierge.fragment.FragmentConciergeSub
import logging.ErrorLogger
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020

class ConciergeCategoryPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val categoryList: List<ConciergeCategory2020>
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = categoryList.size

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 asks only for positions in 0 until getItemCount(), so the index stays inside
        // categoryList.
        val category = categoryList[position]

        return FragmentConciergeSub().apply {
            try {
                val bundle = Bundle().apply {
                    putSerializable("category", category)
                }
                arguments = bundle
            } catch (e: Exception) {
                ErrorLogger.w(e)
            }
        }
    }
}
