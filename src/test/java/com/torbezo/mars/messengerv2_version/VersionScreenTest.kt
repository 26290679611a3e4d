package com.torbezo.mars.messengerv2_version

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torbezo.mars.dowhat2020.R
import com.torbezo.mars.messengerv2_version.delegate.VersionDelegate
import com.torbezo.mars.messengerv2_version.ui.DFragmentVersion
import com.torbezo.mars.messengerv2_version.ui.DialogUserUpdate
import mars.nomad.com.l2_baseview.BaseActivity
import more.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import standin.server.appVersions
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class VersionScreenTest : KoinComponent {
    @get:Rule
    val standIn = StandInServerRule()

    class Host : BaseActivity()

    private fun updateOffer(activity: BaseActivity): DialogUserUpdate {
        ShadowDialog.reset()
        get<VersionDelegate>().checkForUpdate(activity)
        waitFor { ShadowDialog.getLatestDialog() is DialogUserUpdate }
        return ShadowDialog.getLatestDialog() as DialogUserUpdate
    }

    @Test
    fun theVersionScreenShowsTheInstalledVersionAndANewerOneIsOfferedOptionalOrForced() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        DFragmentVersion().show(activity.supportFragmentManager, null)
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        val screen = (activity.supportFragmentManager.fragments.single() as DialogFragment).requireView()
        assertEquals("1.0", screen.findViewById<TextView>(R.id.textViewCurrentVersion).text.toString())

        assertEquals(View.VISIBLE, updateOffer(activity).findViewById<View>(R.id.textViewJustUse).visibility)
        val versions = standIn.server.store.appVersions()
        versions[0] = versions[0] + ("is_require" to 1)
        assertNotEquals(View.VISIBLE, updateOffer(activity).findViewById<View>(R.id.textViewJustUse).visibility)
    }
}
