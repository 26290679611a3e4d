/*
 * Feeds a ViewPager2 one FragmentRoomServiceListItem per room service category. Each page fragment
 * is built by createFragment, and its category is passed in a Bundle.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceListItem
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory

class RoomServiceCategoryAdapter(fm : FragmentManager, lifecycle: Lifecycle, private val categoryList : List<RoomServiceCategory>) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // The position indexes categoryList directly. The page count comes from the same list's
        // size.
        val category = categoryList[position]
        val fragment = FragmentRoomServiceListItem()

        try {
            // The category goes under the "category" key. If building the Bundle fails, the error
            // is logged and the fragment is returned without arguments.
            fragment.arguments = Bundle().apply { putSerializable(
                "category", category) }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return fragment
    }

    override fun getItemCount(): Int = categoryList.size
}
