/*
 * Builds the room-service menu from the RoomServiceViewModel shared with the activity. The
 * category list is read once when the view is created and drives both the pager pages and the tab
 * labels, so later changes to that list do not reach this screen. The pager opens on the selected
 * category, and the cart area shows the cart dialog as a child of this fragment.
 */
package com.torbezo.dowhatuser_roomservice.p0_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.dowhatuser_roomservice.p0_main.adapter.RoomServiceCategoryAdapter
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import com.torbezo.dowhatuser_roomservice.p2_cart.DFragmentRoomServiceCart
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Room-service menu (menu state 107): one tab and page of items per category, opened at the category the guest picked,
 * and the cart button below them, as the smart-order screen has.
 */
class FragmentRoomServiceList : UserBaseFragment() {

    /**
     * Shared with the activity, so the categories and selectedCategory set elsewhere are the ones
     * read here.
     */
    private val roomServiceViewModel: RoomServiceViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_room_service_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A snapshot of the current value; the adapter and the tab labels index this same list, so
        // tab n always names page n.
        val categories = roomServiceViewModel.categories.value
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        // Registered before the mediator attaches, so it already sees the tab selections made by
        // setCurrentItem below.
        tabLayout.addOnTabSelectedListener(RoomServiceTabFontListener())
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = RoomServiceCategoryAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, categories)
        // The mediator creates one tab per pager page and calls this block to give each a custom
        // view labelled from categories at the same position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = layoutInflater.inflate(R.layout.tab_room_service, tabLayout, false).apply {
                findViewById<TextView>(R.id.textViewTab).text = categories[position].category_name
            }
        }.attach()
        // indexOfFirst gives -1 when no category matches or none is selected. For example, a
        // selected seq absent from the list gives -1, which the next line turns into page 0.
        val selected = categories.indexOfFirst { it.roomservice_category_seq == roomServiceViewModel.selectedCategory?.roomservice_category_seq }
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(selected.coerceAtLeast(0), false)
        view.findViewById<View>(R.id.linearLayoutCart).setSafeOnClickListener {
            // Shown with childFragmentManager, so the cart dialog belongs to this fragment and
            // receives it as its host.
            DFragmentRoomServiceCart(this).show(childFragmentManager, null)
        }
    }
}
