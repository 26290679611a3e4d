/*
 * Updates the sub fragment's image counter whenever the pager selects a page. The total comes from
 * the category captured when the listener was registered.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import logging.ErrorLogger

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class PageChangeListener(
    private val sub: FragmentFrReservationSub,
    private val category: FrCategory,
) : ViewPager2.OnPageChangeCallback() {

    final override fun onPageSelected(position: Int) {
        try {
            // The position is zero-based, so page 0 of 4 images shows 1/4; a null binding or
            // another failure is logged instead of thrown.
            sub.binding!!.textViewImageCount.text = "${position + 1}/${category.getFilePathList()?.size}"
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
