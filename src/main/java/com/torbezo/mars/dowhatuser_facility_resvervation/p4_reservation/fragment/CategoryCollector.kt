/*
 * Fills the sub fragment's detail views each time a category is emitted. It sets the contents text
 * and builds an image pager adapter from the category's file paths. It also shows the image
 * counter and registers a page-change listener that keeps the counter in step with the pager.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.adapter.AdapterFrDetailImage
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FragmentFrReservationSub] 에서 분리된 클래스
 */
internal class CategoryCollector(
    private val sub: FragmentFrReservationSub,
) : FlowCollector<FrCategory> {

    override suspend fun emit(value: FrCategory) {
        sub.binding!!.textViewContents.text = value.contents
        sub.imageAdapter = AdapterFrDetailImage(
            sub.requireContext(),
            value.getFilePathList(),
            ImageClickListener(sub),
        )
        // The counter starts at 1/N, or 0/0 when there are no paths; for example, three paths show
        // 1/3.
        sub.binding!!.textViewImageCount.text = "${if (value.getFilePathList().isEmpty()) "0" else "1"}/${value.getFilePathList()?.size}"
        sub.binding!!.viewPagerImage.adapter = sub.imageAdapter
        // Each emitted category registers a new listener, and that listener holds this category to
        // get its total.
        sub.binding!!.viewPagerImage.registerOnPageChangeCallback(PageChangeListener(sub, value))
    }
}
