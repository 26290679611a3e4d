package com.torbezo.dowhatuser_preview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import com.torbezo.dowhatuser_preview.p1_tutorial.DFragmentTutorial
import com.torbezo.dowhatuser_preview.p1_tutorial.FragmentTutorialContents
import com.torbezo.dowhatuser_promotion.shown
import com.torbezo.mars.dowhatuser_coupon.NoLogin
import com.torbezo.mars.dowhatuser_coupon.waitUntil
import java.time.Duration
import navigation.INavigationLogin
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import pc.PreviewCheckInListener
import standin.server.StandInServerRule
import standin.server.guestInRoom

/** Whether this view or one inside it shows [text]. */
fun View.shows(text: String): Boolean =
    (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

@RunWith(RobolectricTestRunner::class)
class PreviewScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun thePreviewListsTheServersHotelsAndBenefitsAndItsTutorialPages() {
        standIn.guestInRoom()
        // The login navigator and the check-in screen are not in the build yet.
        loadKoinModules(module {
            single<INavigationLogin> { NoLogin }
            single<PreviewCheckInListener> { object : PreviewCheckInListener { override fun showCheckIn(fragment: FragmentPreview) = Unit } }
        })
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        fm.beginTransaction().add(android.R.id.content, FragmentPreview()).commitNow()
        val preview = fm.shown<FragmentPreview>()
        waitUntil { preview.requireView().shows("Stand-in Hotel") && preview.requireView().shows("Free breakfast for members") }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        preview.requireView().findViewById<View>(R.id.textViewHowToUse).performClick()
        val tutorial = preview.childFragmentManager.shown<DFragmentTutorial>()
        tutorial.binding!!.viewPagerTutorial.currentItem = 4
        waitUntil { tutorial.binding!!.imageViewDot5.isSelected }
        val lastPage = tutorial.childFragmentManager.fragments.filterIsInstance<FragmentTutorialContents>()
            .first { it.view?.findViewById<View>(R.id.cardViewBottomFinish)?.visibility == View.VISIBLE }
        lastPage.requireView().findViewById<View>(R.id.cardViewBottomFinish).performClick()
        waitUntil { !tutorial.isAdded }
    }
}
