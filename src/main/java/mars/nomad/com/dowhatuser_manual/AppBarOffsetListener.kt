/*
 * Switches the collapsing toolbar's icons and status-bar look as an AppBarLayout scrolls, for a
 * manual-detail or restaurant-detail dialog chosen by kind. Each offset callback measures how far
 * the bar is from fully collapsed and compares that with half the scroll range. More than half
 * collapsed gets dark icons and refreshStatusBarAppearance(). Less than half collapsed gets white
 * icons and setStatusBarAppearance(false).
 */
package mars.nomad.com.dowhatuser_manual

import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_restaurant.DFragmentRestaurantDetail
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

// kind 0: manual detail, otherwise restaurant detail
class AppBarOffsetListener(val fragment: BaseDialogFragment, val kind: Int) :
    AppBarLayout.OnOffsetChangedListener {
    /**
     * verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. The casts
     * below throw ClassCastException if fragment does not match kind.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        when (kind) {
            0 -> (fragment as DFragmentManualDetail).run {
                if (abs(verticalOffset) - binding!!.appbar.totalScrollRange == 0) {
                    binding!!.toolBar.setNavigationIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_thin))
                    refreshStatusBarAppearance()
                } else if (abs(abs(verticalOffset) - binding!!.appbar.totalScrollRange) < binding!!.appbar.totalScrollRange / 2) {
                    binding!!.toolBar.setNavigationIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_thin))
                    refreshStatusBarAppearance()
                } else {
                    binding!!.toolBar.setNavigationIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_thin_white))
                    setStatusBarAppearance(false)
                }
            }
            else -> (fragment as DFragmentRestaurantDetail).run {
                when {
                    (abs(verticalOffset) - binding!!.appBar.totalScrollRange == 0) -> {
                        // When fully collapsed without collapsing icons, only the status bar is
                        // set. With collapsing icons it falls through to the dark icons below.
                        if (!DoWhatUserConstants.usesCollapsingToolbarIcons()) {
                            setStatusBarAppearance(false)
                            return
                        }
                    }
                    // At any other offset without collapsing icons, the icons are left untouched.
                    !DoWhatUserConstants.usesCollapsingToolbarIcons() -> {
                        refreshStatusBarAppearance()
                        return
                    }
                    (abs(abs(verticalOffset) - binding!!.appBar.totalScrollRange) >= binding!!.appBar.totalScrollRange / 2) -> {
                        setStatusBarAppearance(false)
                        binding!!.backButton.setImageResource(R.drawable.ic_back_thin_white)
                        binding!!.shareButton.setImageResource(R.drawable.btn_share_2)
                        binding!!.heartButton.setImageResource(R.drawable.selector_trip_heart)
                        return
                    }
                }
                // Reached when fully collapsed with collapsing icons, or when more than half
                // collapsed.
                binding!!.backButton.setImageResource(R.drawable.ic_back_thin)
                binding!!.shareButton.setImageResource(R.drawable.btn_share_2_black)
                binding!!.heartButton.setImageResource(R.drawable.selector_trip_heart_chestertons_black)
                refreshStatusBarAppearance()
            }
        }
    }
}
