package com.torbezo.mars.dowhatuser_coupon.p1_user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.dowhatuser_coupon.rowWith
import more.hostActivity
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class CouponWalletScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aCodeAddedFromTheHotelsPageFillsTheWallet() {
        standIn.guestInRoom()
        val activity = hostActivity()
        val fm = activity.supportFragmentManager
        fun <T : View> find(id: Int): T? = fm.fragments.last { it.view != null }.view!!.findViewById(id)
        DFragmentMyCouponDetail("Stand-in Hotel", "1").show(fm, null)
        waitFor { find<View>(R.id.cardViewAddCoupon) != null }
        tap(find(R.id.cardViewAddCoupon)!!)
        waitFor { find<EditText>(R.id.editTextCouponCode) != null }
        find<EditText>(R.id.editTextCouponCode)!!.setText("SPA2030")
        tap(find(R.id.cardViewConfirm)!!)
        waitFor { find<EditText>(R.id.editTextCouponCode) == null }

        DFragmentMyCouponMain().show(fm, null)
        waitFor { find<RecyclerView>(R.id.recyclerViewMyCoupon)?.rowWith(R.id.textViewHotelName, "Stand-in Hotel") != null }
        assertEquals("1", find<RecyclerView>(R.id.recyclerViewMyCoupon)!!.rowWith(R.id.textViewHotelName, "Stand-in Hotel")!!
            .findViewById<TextView>(R.id.textViewCount).text.toString())
    }
}
