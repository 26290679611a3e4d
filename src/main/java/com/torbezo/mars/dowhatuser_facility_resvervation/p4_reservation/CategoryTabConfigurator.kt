/*
 * Sets each tab's label from the fragment's categoryList at the same position; a failing lookup is
 * logged and leaves that tab unlabeled.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import logging.ErrorLogger

//탭 이름 셋팅
class CategoryTabConfigurator(private val fragment: DFragmentFrReservation): TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        try {
            tab.text = fragment.categoryList[position].category_name.toString()
        } catch (e: Exception) {
            ErrorLogger(e)
        }
    }
}
