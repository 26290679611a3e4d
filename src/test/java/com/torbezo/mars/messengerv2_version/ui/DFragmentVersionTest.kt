package com.torbezo.mars.messengerv2_version.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torbezo.mars.dowhat2020.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServerRule
import standin.server.guestInRoom

@RunWith(RobolectricTestRunner::class)
class DFragmentVersionTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun theVersionScreenOffersTheUpdateWhenTheServerPublishesANewerVersion() {
        standIn.guestInRoom()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DFragmentVersion().show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val root = activity.supportFragmentManager.fragments.single().requireView()
        val update = root.findViewById<View>(R.id.textViewUpdate)
        repeat(100) { if (update.visibility != View.VISIBLE) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }

        assertEquals("1.0", root.findViewById<TextView>(R.id.textViewCurrentVersion).text.toString())
        assertEquals(View.VISIBLE, update.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.textViewLastVersion).visibility)
    }
}
