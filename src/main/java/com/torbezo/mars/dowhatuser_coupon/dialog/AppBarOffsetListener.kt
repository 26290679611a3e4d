/*
 * Reacts to AppBarLayout scroll changes by switching the coupon detail dialog's toolbar between
 * two looks. Once the bar is collapsed past half its scroll range, it calls
 * applyDarkThemeSystemUi, sets a colorE1 background and shows the black close icon. Otherwise it
 * calls applyLightThemeSystemUi, sets a transparent background and shows the other close icon.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import com.google.android.material.appbar.AppBarLayout
import com.torbezo.mars.nsdefaultprojectsettings.R
import compat.ContextColors
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import app.coupon.binding.DialogCouponDetailBinding
import kotlin.math.abs

/**
 * AppBarOffsetListener - 상단 AppBar 스크롤 리스너
 */
class AppBarOffsetListener(
        private val binding: DialogCouponDetailBinding,
        private val dialog: DialogCouponDetail
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) = with(binding) {
        when {
            (abs(verticalOffset) - appBarLayout.totalScrollRange).let { it == 0 || abs(it) < appBarLayout.totalScrollRange / 2 } -> {
                // 배경색 colorE1
                dialog.applyDarkThemeSystemUi(dialog)

                dialog.binding!!.layoutToolbar.setBackgroundColor(ContextColors.Compat.getColor(dialog.context, R.color.colorE1))
                dialog.binding!!.imageViewClose.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_x_24_black)
            }
            else -> {
                // 배경색 transparent
                dialog.applyLightThemeSystemUi(dialog)

                dialog.binding!!.layoutToolbar.setBackgroundColor(ContextColors.Compat.getColor(dialog.context, R.color.colorTransparent))
                dialog.binding!!.imageViewClose.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_x_24)
            }
        }
    }
}
