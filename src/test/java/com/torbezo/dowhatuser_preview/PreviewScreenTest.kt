package com.torbezo.dowhatuser_preview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import com.torbezo.dowhatuser_preview.p1_tutorial.DFragmentTutorial
import com.torbezo.dowhatuser_preview.p1_tutorial.FragmentTutorialContents
import com.torbezo.dowhatuser_promotion.shown
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import standin.server.guestInRoom

/** Whether this view or one inside it shows [text]. */
fun View.shows(text: String): Boolean =
    (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

/** Moves the clock by one frame's worth and runs what falls due. */
private fun frame() {
    ShadowSystemClock.advanceBy(Duration.ofMillis(50))
    ShadowLooper.idleMainLooper()
}

@RunWith(RobolectricTestRunner::class)
class PreviewScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun thePreviewListsTheServersHotelsAndBenefitsAndItsTutorialPages() {
        standIn.guestInRoom()
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        // The logo bobs for as long as the screen lives: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        fm.beginTransaction().add(android.R.id.content, FragmentPreview()).commitNow()
        val preview = fm.shown<FragmentPreview>()
        waitUntil { frame(); preview.requireView().shows("Stand-in Hotel") && preview.requireView().shows("Free breakfast for members") }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        preview.requireView().findViewById<View>(R.id.textViewHowToUse).performClick()
        val tutorial = preview.childFragmentManager.shown<DFragmentTutorial>()
        tutorial.binding!!.viewPagerTutorial.currentItem = 4
        waitUntil { frame(); tutorial.binding!!.imageViewDot5.isSelected }
        repeat(20) { frame() }
        val lastPage = tutorial.childFragmentManager.fragments.filterIsInstance<FragmentTutorialContents>()
            .first { it.view?.findViewById<View>(R.id.cardViewBottomFinish)?.visibility == View.VISIBLE }
        lastPage.requireView().findViewById<View>(R.id.cardViewBottomFinish).performClick()
        waitUntil { !tutorial.isAdded }
    }
}
