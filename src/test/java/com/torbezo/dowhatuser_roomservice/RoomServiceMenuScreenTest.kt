package com.torbezo.dowhatuser_roomservice

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceList
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceListItem
import com.torbezo.dowhatuser_roomservice.p1_detail.RoomServiceDetailDialog
import com.torbezo.mars.dowhatuser_coupon.rowWith
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class RoomServiceMenuScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aChosenCategoryListsTheServersItemsAndAnItemOpensItsDetailWithItsOptions() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The home menu's ROOMSERVICE cell: the menu dialog opens at the categories.
        activity.getViewModel<UserSharedViewModel>().setOrderCount(104)
        val menu = DFragmentMenu(DoWhatMenu(tab = "ROOMSERVICE")).also { it.show(activity.supportFragmentManager, null) }
        val categories = { menu.view?.findViewById<RecyclerView>(R.id.recyclerViewCategory) }
        waitUntil { categories()?.rowWith(R.id.textViewCategoryTitle, "Dining") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        categories()!!.rowWith(R.id.textViewCategoryTitle, "Dining")!!.findViewById<View>(R.id.frameLayoutRoot).performClick()

        // The menu then shows the item pages, opened at the chosen category.
        val page = { menu.childFragmentManager.fragments.filterIsInstance<FragmentRoomServiceList>().firstOrNull()
            ?.childFragmentManager?.fragments.orEmpty().filterIsInstance<FragmentRoomServiceListItem>().firstOrNull()?.view }
        val items = { page()?.findViewById<RecyclerView>(R.id.recyclerViewItemList) }
        waitUntil { items()?.rowWith(R.id.textViewRoomService, "Bibimbap") != null }
        assertEquals("Chicken, bacon and egg", items()!!.rowWith(R.id.textViewRoomService, "Club Sandwich")!!.findViewById<TextView>(R.id.textViewRoomServiceIntro).text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        items()!!.rowWith(R.id.textViewRoomService, "Club Sandwich")!!.findViewById<View>(R.id.frameLayoutCard).performClick()

        // The detail shows the item and the options the server holds for it.
        val detail = ShadowDialog.getLatestDialog() as RoomServiceDetailDialog
        val options = detail.binding.recyclerViewOptionList
        waitUntil { options.rowWith(R.id.textViewOptionName, "Salad") != null }
        assertEquals("Club Sandwich", detail.binding.textViewTitle.text.toString())
        assertEquals("Dining", detail.binding.textViewCategoryTitle.text.toString())
        assertEquals("+ ￦2,000", options.rowWith(R.id.textViewOptionName, "Salad")!!.findViewById<TextView>(R.id.textViewOptionPrice).text.toString())
    }
}
