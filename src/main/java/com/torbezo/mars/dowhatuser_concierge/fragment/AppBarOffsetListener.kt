/*
 * Reacts to each app bar scroll step by choosing toolbar icons and status bar mode for the dialog
 * fragment it was built with. On every callback the held fragment is cast according to kind and
 * its binding is read with !!, so the listener must only run while that binding exists. Collapse
 * is measured by comparing the absolute offset with the app bar's totalScrollRange. In the
 * collapsed state the status bar is handed to BaseDialogFragment.refreshStatusBarAppearance, while
 * the expanded states call setStatusBarAppearance(false) on the fragment.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_tour.DFragmentTourDetail
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * Swaps toolbar icons and the status bar appearance while the app bar collapses.
 * kind 0 serves DFragmentGreenCard, any other value DFragmentTourDetail.
 */
class AppBarOffsetListener(val fragment: BaseDialogFragment, val kind: Int) :
    AppBarLayout.OnOffsetChangedListener {

    /**
     * AppBarLayout reports 0 when fully expanded and negative values down to -totalScrollRange
     * while collapsing. The layout argument is ignored; the range is read from the fragment's own
     * binding instead.
     */
    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        when (kind) {
            0 -> {
                // A kind of 0 paired with any other fragment type throws ClassCastException here.
                val nfragment = fragment as DFragmentGreenCard

                // fully collapsed when the offset equals the whole scroll range
                if (Math.abs(verticalOffset) - nfragment.binding!!.appBarLayout.totalScrollRange == 0) {
                    // Collapsed: the dark back icon, in the thin or the default style depending on
                    // the theme.
                    nfragment.binding!!.backButton.setImageResource(
                        if(DoWhatUserConstants.isThinIconTheme())R.drawable.ic_back_thin
                        else R.drawable.ic_btn_back_bk)
                    BaseDialogFragment.refreshStatusBarAppearance(nfragment)
                } else {
                    // Any offset short of full collapse gets the white back icon.
                    nfragment.binding!!.backButton.setImageResource(
                        if(DoWhatUserConstants.isThinIconTheme())R.drawable.ic_back_thin_white
                        else R.drawable.ic_btn_back_true_wh)
                    nfragment.setStatusBarAppearance(false)
                }
            }
            else -> {
                val nfragment = fragment as DFragmentTourDetail

                // Within the normal range this is at most 0, and its magnitude is the distance
                // left before collapse. For example, with a range of 300 and an offset of -100 it
                // is -200.
                val result = Math.abs(verticalOffset) - nfragment.binding!!.appBarLayout.totalScrollRange
                if (result == 0) {
                    BaseDialogFragment.refreshStatusBarAppearance(nfragment)
                    // The thin theme recolours the icons, while the other theme toggles the
                    // collapsed title and the heart button instead.
                    if (DoWhatUserConstants.isThinIconTheme()) {
                        nfragment.binding!!.apply {
                            toolbar.setNavigationIcon(
                                ContextCompat.getDrawable(nfragment.requireContext(), R.drawable.ic_back_thin))
                            shareButton.setImageResource(R.drawable.btn_share_2_black)
                            heartButton.setImageResource(
                                R.drawable.selector_trip_heart_chestertons_black)
                        }
                    } else {
                        nfragment.binding!!.apply {
                            collapsedTitle.setVisibility(View.VISIBLE)
                            heartButton.setVisibility(View.INVISIBLE)
                        }
                    }
                } else {
                    // Only the thin theme uses the halfway threshold, so the other theme switches
                    // back at the first pixel of expansion.
                    if (DoWhatUserConstants.isThinIconTheme()) {
                        // past the half of the scroll range the dark icons are used
                        if(Math.abs(result) < nfragment.binding!!.appBarLayout.totalScrollRange/2) {
                            // With a range of 300, an offset of -200 gives |result| 100 < 150 and
                            // dark icons, while an offset of -100 gives 200 and white icons.
                            BaseDialogFragment.refreshStatusBarAppearance(nfragment)
                            nfragment.binding!!.apply {
                                toolbar.setNavigationIcon(
                                    ContextCompat.getDrawable(nfragment.requireContext(), R.drawable.ic_back_thin))
                                shareButton.setImageResource(R.drawable.btn_share_2_black)
                                heartButton.setImageResource(
                                    R.drawable.selector_trip_heart_chestertons_black)
                            }
                        }else{
                            nfragment.setStatusBarAppearance(false)
                            nfragment.binding!!.apply {
                                toolbar.setNavigationIcon(
                                    ContextCompat.getDrawable(nfragment.requireContext(), R.drawable.ic_back_thin_white))
                                shareButton.setImageResource(R.drawable.btn_share_2)
                                heartButton.setImageResource(R.drawable.selector_trip_heart)
                            }
                        }
                    } else {
                        nfragment.binding!!.apply {
                            // This undoes the collapsed-state swap, bringing the heart back and
                            // hiding the title.
                            collapsedTitle.setVisibility(View.INVISIBLE)
                            heartButton.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
        }
    }
}
