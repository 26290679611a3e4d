/*
 * UI tests of the update offer at start. With an optional newer version, the offer can be skipped.
 * Once the server's android row is marked required, the skip option is hidden, the update button
 * opens the store listing, and the app finishes.
 */
package com.torbezo.mars.messengerv2_version

import android.view.View
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.messengerv2_version.ui.DialogUserUpdate
import more.startAtHome
import more.tap
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.versions

@RunWith(RobolectricTestRunner::class)
class VersionUpdateTest {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Waits for a showing DialogUserUpdate and returns the last one still showing, so an offer
     * from an earlier start is never taken.
     */
    private fun offer(): DialogUserUpdate {
        waitFor { ShadowDialog.getShownDialogs().any { it is DialogUserUpdate && it.isShowing } }
        return ShadowDialog.getShownDialogs().filterIsInstance<DialogUserUpdate>().last { it.isShowing }
    }

    @Test
    fun theStartOffersTheNewerVersionWhichTheGuestMaySkipUnlessTheHotelRequiresIt() {
        val home = standIn.startAtHome()
        val optional = offer()
        // Choosing to keep using the app dismisses the optional offer.
        tap(optional.findViewById(R.id.textViewJustUse))
        assertFalse(optional.isShowing)
        // The first activity is finished before the second start.
        home.requireActivity().finish()

        // The required version is 2: above the app's 1.0 part by part, though below it read as one dot-stripped number (2 < 10).
        standIn.server.store.versions().first { it["version_type"] == "android" }.putAll(mapOf("is_require" to 1, "version_name" to "2"))
        val app = standIn.startAtHome().requireActivity()
        val required = offer()
        // A required update hides the skip option.
        assertEquals(View.GONE, required.findViewById<View>(R.id.textViewJustUse).visibility)
        tap(required.findViewById(R.id.cardViewUpdate))
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.data.toString())
        // After opening the store, the activity finishes.
        waitFor { app.isFinishing }
    }
}
