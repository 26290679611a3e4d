/*
 * Provides a FrameLayout that inflates the date picker layout, then wires its ViewPager2 on
 * setupPager. binding is lateinit, so setupPager must run only after inflation in init has
 * succeeded. If inflation throws, binding is never set.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.torbezo.mars.l14_calendar.entity.DatePickerHeader
import databinding.LayoutDatePickerBinding
import logging.ErrorLogger

class LayoutDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var binding: LayoutDatePickerBinding
    init {
        try {
            binding = LayoutDatePickerBinding.inflate(LayoutInflater.from(context), this)
            addView(binding.root)
        } catch (e: Exception) {
            ErrorLogger.instance
        }
    }
    
    // One page per month header; the month title follows the selected page.
    fun setupPager(fragmentManager: FragmentManager, lifecycle: Lifecycle, isCategoryFilter : Boolean,
                   outletSeq: Int, categorySeq : Int) {
        val headers = DatePickerHeader.getMonthHeader(false)
        val adapter = DatePickerPagerAdapter(fragmentManager, lifecycle, headers, isCategoryFilter, outletSeq, categorySeq)
        // The adapter and the callback below get the same headers list, so page n and the title
        // for page n come from the same header.
        binding.viewPager.adapter = adapter
        // Each call adds one more callback, and callbacks from earlier calls stay registered with
        // their own header lists.
        binding.viewPager.registerOnPageChangeCallback(MonthHeaderPageCallback(this, headers))
    }
}
