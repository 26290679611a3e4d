/*
 * Supplies a ViewPager2 with one page per entry in categoryList, and each page is a
 * FragmentFrReservationSub built from that category and the outletSeq shared by all pages.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment.FragmentFrReservationSub
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory

class CategoryPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val outletSeq: Int,
    private val categoryList: List<FrCategory>
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * The page count follows the list given at construction, so a different set of categories
     * needs a new adapter.
     */
    override fun getItemCount(): Int = categoryList.size

    override fun createFragment(position: Int): Fragment {
        val category = categoryList[position]
        // A null category_seq is passed as 0 and a null category_name as an empty string.
        return FragmentFrReservationSub.newInstance(category.category_seq ?: 0, outletSeq, category.category_name ?: "")
    }

}
