/*
 * Restyles a collapsing title bar as its AppBarLayout scrolls, for either the room-service detail
 * dialog (type 0) or the purchase dialog (any other type). Each offset change computes how far the
 * bar is from fully collapsed. At full collapse the bar gets dark-theme system UI and solid
 * colors. Otherwise it gets a transparent background with white title and icons. The binding and
 * dialog passed in must match the type, since each branch casts both before use.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

import com.google.android.material.appbar.AppBarLayout
import com.torbezo.mars.dowhatuser_concierge.dialog.DialogPurchase
import com.torbezo.mars.nsdefaultprojectsettings.R
import databinding.DialogPurchaseBinding
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import review.percent.RoomServiceDetailBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

class AppBarOffsetChangedListener(
    val binding: ViewBinding,
    val dialog: BaseNsFullScreenDialog,
    val type: Int, // 0 : Room service detail, else : DialogPurchase
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        when (type){
            0 -> {
                val binding = binding as RoomServiceDetailBinding
                val dialog = dialog as RoomServiceDetailDialog
                // The offset is zero or negative while collapsing, so abs(offset) minus
                // totalScrollRange is 0 at full collapse and negative before it; e.g. range 300,
                // offset -120 gives -180.
                val abs = kotlin.math.abs(offset).minus(binding.appBar.totalScrollRange)

                // 타이틀 바 영역
                val titleBar = binding.viewTitleBar
                val textViewBarTitle = binding.textViewBarTitle
                val imageViewBack = binding.imageViewBack
                val imageViewHome = binding.imageViewHome


                // 오프셋이 총 스크롤 길이와 같을 때 (완전히 접힘)
                if (abs == 0) {
                    // Fully collapsed: dark-theme system UI, colorE1 background, color11 title and
                    // the non-white back and home icons.
                    dialog.applyDarkThemeSystemUi(dialog)
                    titleBar.setBackgroundColor(ContextCompat.getColor(dialog.context, R.color.colorE1))
                    imageViewBack.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_back_thin)
                    textViewBarTitle.setTextColor(ContextCompat.getColor(dialog.context, R.color.color11))
                    imageViewHome.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_home_24_s_b)
                } else {
                    // With the early-light flag on, being within half the range of full collapse
                    // keeps dark-theme system UI; e.g. range 300, distance 100 < 150 stays dark,
                    // distance 200 switches to light.
                    if (DoWhatUserConstants.useEarlyLightStatusBar() && kotlin.math.abs(abs) < (binding.appBar.totalScrollRange / 2)) {
                        dialog.applyDarkThemeSystemUi(dialog)
                    } else {
                        dialog.applyLightThemeSystemUi(dialog)
                    }
                    // Not fully collapsed: transparent bar with white title and white icon
                    // variants, whatever system UI was chosen above.
                    titleBar.setBackgroundColor(ContextCompat.getColor(dialog.context, R.color.colorTransparent))
                    imageViewBack.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_back_thin_white)
                    textViewBarTitle.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorWhite))
                    imageViewHome.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_home_24_s_w)
                }
            }
            else ->{
                // Same logic as type 0 on the purchase dialog's binding; a binding or dialog of
                // another class makes these casts throw ClassCastException.
                val binding = binding as DialogPurchaseBinding
                val dialog = dialog as DialogPurchase
                val abs = kotlin.math.abs(offset).minus(binding.appBar.totalScrollRange)

                val titleBar = binding.viewTitleBar
                val textViewBarTitle = binding.textViewBarTitle
                val imageViewBack = binding.imageViewBack
                val imageViewHome = binding.imageViewHome

                // 오프셋이 총 스크롤 길이와 같을 때 (완전히 접힘)
                if (abs == 0) {
                    dialog.applyDarkThemeSystemUi(dialog)
                    titleBar.setBackgroundColor(ContextCompat.getColor(dialog.context, R.color.colorE1))
                    imageViewBack.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_back_thin)
                    textViewBarTitle.setTextColor(ContextCompat.getColor(dialog.context, R.color.color11))
                    imageViewHome.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_home_24_s_b)
                } else {
                    if (DoWhatUserConstants.useEarlyLightStatusBar() && kotlin.math.abs(abs) < (binding.appBar.totalScrollRange / 2)) {
                        dialog.applyDarkThemeSystemUi(dialog)
                    } else {
                        dialog.applyLightThemeSystemUi(dialog)
                    }
                    titleBar.setBackgroundColor(ContextCompat.getColor(dialog.context, R.color.colorTransparent))
                    imageViewBack.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_back_thin_white)
                    textViewBarTitle.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorWhite))
                    imageViewHome.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_home_24_s_w)
                }
            }
        }

    }
}
