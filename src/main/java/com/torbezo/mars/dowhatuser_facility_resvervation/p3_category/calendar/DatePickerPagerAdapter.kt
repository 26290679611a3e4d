/*
 * Builds one FragmentDatePicker page per DatePickerHeader for a ViewPager2, and the page count
 * equals the header count, so createFragment's position indexes headers directly. Each page gets
 * its own header, plus the same filter flag, outletSeq and categorySeq shared by every page, as
 * fragment arguments.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.calendar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.mars.l14_calendar.entity.DatePickerHeader
import logging.ErrorLogger

class DatePickerPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle,
                             private val headers: List<DatePickerHeader>, private val isCategoryFilter : Boolean,
                             private val outletSeq: Int, private val categorySeq : Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = headers.size

    override fun createFragment(position: Int): Fragment {
        val header = headers[position]
        val fragment = FragmentDatePicker()
        try {
            val bundle = Bundle().apply {
                // These key strings are the fragment's argument names, so renaming one means
                // changing every place that reads these arguments.
                putSerializable("item", header)
                putBoolean("isCategoryFilter", isCategoryFilter)
                putInt("outletSeq", outletSeq)
                putInt("categorySeq", categorySeq)
            }
            fragment.arguments = bundle
        } catch (e: Exception) {
            ErrorLogger.instance
        }

        return fragment
    }
}
