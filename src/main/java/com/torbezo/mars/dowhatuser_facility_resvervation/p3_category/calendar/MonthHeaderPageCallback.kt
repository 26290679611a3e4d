/*
 * Keeps a LayoutDatePicker's month title in step with its pager. On each page selection it shows
 * formattedDateMonth of the header at that position, so headers must line up one-to-one with the
 * pager's pages.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.calendar

import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.l14_calendar.entity.DatePickerHeader
import logging.ErrorLogger

class MonthHeaderPageCallback(val frLayoutDatePickerCommon: LayoutDatePicker,
                                  private val headers: List<DatePickerHeader>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        try {
            frLayoutDatePickerCommon.apply {
                // An out-of-range position throws here and is caught, and the title keeps its
                // previous text.
                binding.monthText.text = headers[position].formattedDateMonth
            }
        } catch (e : Exception) {
            ErrorLogger.instance
        }
    }
}
