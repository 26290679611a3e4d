/*
 * Restyles the detail screen header as its app bar scrolls. When fully collapsed, it passes true
 * to setStatusBarAppearance and uses a black title and back icon; every other offset gets false
 * and white versions.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail

import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.torbezo.mars.nsdefaultprojectsettings.R
import kotlin.math.abs

class FRDetailOffsetListener(private val fragment: DFragmentFrDetail) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

        // The collapsed styling applies only at exact full collapse, when the offset's magnitude
        // equals the scroll range. With a range of 300, an offset of -300 gives 0, while -299
        // takes the expanded branch.
        if (abs(verticalOffset) - fragment.binding!!.appBarLayout.totalScrollRange == 0) {
            //  Collapsed
            fragment.setStatusBarAppearance(true)
            fragment.binding!!.titleText.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.colorBlack
                )
            )
            fragment.binding!!.backButton.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_btn_back_bk)
        } else {
            //Expanded
            fragment.setStatusBarAppearance(false)
            fragment.binding!!.titleText.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.colorWhite
                )
            )
            fragment.binding!!.backButton.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_btn_back_wh)
        }

    }

}
