/*
 * UI test of parking registration from My Page. It opens the parking dialog and checks that a
 * request with no plate is refused with a toast. It then types an old-style plate into three
 * fields and checks both the number stored on the server and the alert text.
 */
package com.torbezo.mars.dowhatuser_parking

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import more.startAtMyPage
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServerRule
import standin.server.parkedCars

@RunWith(RobolectricTestRunner::class)
class ParkingScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aGuestRegistersAnOldPlateFromMyPageAndTheHotelHoldsItsNumber() {
        val more = standIn.startAtMyPage()
        tap(more.requireView().findViewById(com.torbezo.mars.dowhat2020.R.id.linearLayoutParking))
        // The parking screen is a DialogFragment child of My Page. The test waits until one has a
        // view.
        waitFor { more.childFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        val screen = (more.childFragmentManager.fragments.last { it is DialogFragment } as DialogFragment).requireView()
        fun typeIn(id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

        tap(screen.findViewById<View>(R.id.cardViewReqeust))
        // With nothing typed, the request is answered only by this toast.
        assertEquals("차량 번호를 입력하세요", ShadowToast.getTextOfLatestToast())

        // This switches the form to the old plate style, whose three fields are typed next.
        tap(screen.findViewById<View>(R.id.textViewCheckOld))
        typeIn(R.id.editTextInputFirst, "12")
        typeIn(R.id.editTextInputSecond, "가")
        typeIn(R.id.editTextInputThird, "3456")
        tap(screen.findViewById<View>(R.id.cardViewReqeust))
        waitFor { ShadowDialog.getLatestDialog() is DialogAlert }
        // The three parts are stored as one number joined by single spaces.
        assertEquals(listOf("12 가 3456"), standIn.server.store.parkedCars().map { it["car_number"] })
        // The alert ends with the plate followed by a trailing space.
        assertEquals("차량 등록이 완료되었습니다\n\n12 가 3456 ",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textViewMsg).text.toString())
    }
}
