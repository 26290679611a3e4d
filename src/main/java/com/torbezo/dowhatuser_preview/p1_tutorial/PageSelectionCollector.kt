/*
 * Applies each page index from the view model to the tutorial: it moves the pager, selects the
 * matching one of five indicator dots and recolors the root background. It reads the fragment's
 * binding, so it must only run while the view exists, since a null binding throws.
 */
package com.torbezo.dowhatuser_preview.p1_tutorial

import com.torbezo.mars.nsdefaultprojectsettings.R

import androidx.core.content.ContextCompat

import kotlinx.coroutines.flow.FlowCollector

class PageSelectionCollector(private val tutorial: DFragmentTutorial) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {




        // This move uses the default smooth scroll, unlike the unanimated restore in
        // setupViewPager.
        tutorial.binding!!.viewPagerTutorial.setCurrentItem(value)

        // 페이지에 반응하여 UI indicator 선택
        tutorial.binding!!.imageViewDot1.isSelected = value == 0
        tutorial.binding!!.imageViewDot2.isSelected = value == 1
        tutorial.binding!!.imageViewDot3.isSelected = value == 2
        tutorial.binding!!.imageViewDot4.isSelected = value == 3
        tutorial.binding!!.imageViewDot5.isSelected = value == 4


        // Only the last page (index 4) gets dark blue; for example, index 2 gets the primary
        // color.
        val color =
            if (value == 4) {
                ContextCompat.getColor(tutorial.requireContext(),
                    R.color.colorTrueDarkBlue)
            }
            else {
                ContextCompat.getColor(tutorial.requireContext(),
                    R.color.colorPrimaryDoWhat)
            }
        tutorial.binding!!.frameLayoutRoot.setBackgroundColor(color)
    }
}
