package com.torbezo.dowhatuser_roomservice.p0_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** Room-service menu (menu state 107): one tab and page of items per category, opened at the category the guest picked. */
class FragmentRoomServiceList : UserBaseFragment() {

    private val roomServiceViewModel: RoomServiceViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_room_service_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categories = roomServiceViewModel.categories.value
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(RoomServiceTabFontListener())
        categories.forEach { category ->
            tabLayout.addTab(tabLayout.newTab().setCustomView(layoutInflater.inflate(R.layout.tab_room_service, tabLayout, false).apply {
                findViewById<TextView>(R.id.textViewTab).text = category.category_name
            }))
        }
        val selected = categories.indexOfFirst { it.roomservice_category_seq == roomServiceViewModel.selectedCategory?.roomservice_category_seq }
        tabLayout.getTabAt(selected.coerceAtLeast(0))?.select()
    }
}
