package com.torbezo.dowhatuser_preview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torbezo.dowhatuser_preview.p1_tutorial.DFragmentTutorial
import com.torbezo.dowhatuser_preview.p1_tutorial.FragmentTutorialContents
import more.opened
import more.runMainUntil
import more.startAtPreview
import more.tap
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServerRule

/** Whether this view or one inside it shows [text]. */
fun View.shows(text: String): Boolean =
    (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

@RunWith(RobolectricTestRunner::class)
class PreviewScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun thePreviewListsTheServersHotelsAndBenefitsAndItsTutorialPages() {
        val preview = standIn.startAtPreview()
        runMainUntil { preview.requireView().shows("Stand-in Hotel") && preview.requireView().shows("Free breakfast for members") }

        tap(preview.requireView().findViewById(R.id.textViewHowToUse))
        val tutorial = preview.opened<DFragmentTutorial>()
        tutorial.binding!!.viewPagerTutorial.currentItem = 4
        runMainUntil { tutorial.binding!!.imageViewDot5.isSelected }
        fun finish() = tutorial.childFragmentManager.fragments.filterIsInstance<FragmentTutorialContents>()
            .mapNotNull { it.view?.findViewById<View>(R.id.cardViewBottomFinish) }.firstOrNull { it.visibility == View.VISIBLE }
        runMainUntil { finish() != null }
        tap(finish()!!)
        runMainUntil { !tutorial.isAdded }
    }
}
