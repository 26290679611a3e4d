/*
 * Restyles the reserve dialog's toolbar as its app bar scrolls. Each offset change compares the
 * absolute offset with the app bar's totalScrollRange. When they are equal, it applies the
 * collapsed style and sets an opaque background, dark back and home icons and a dark title. At any
 * other offset, it applies the expanded style, or the collapsed style under the half-collapsed
 * option, and sets a transparent background with white icons and title. All views come from
 * DialogReserve's binding, which must be non-null whenever an offset change arrives.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import com.google.android.material.appbar.AppBarLayout
import com.torbezo.mars.nsdefaultprojectsettings.R
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import androidx.core.content.ContextCompat

class ReserveAppBarOffsetListener(
        val dialogReserve: DialogReserve
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(
            layout: AppBarLayout?, appBarLayout: Int
    ) {
        dialogReserve.run {

            // The Int parameter appBarLayout carries the offset, which runs from 0 down to minus
            // the scroll range, so abs turns -300 into 300; full collapse is when this equals
            // totalScrollRange.
            val verticalOffset = Math.abs(appBarLayout)

            when (verticalOffset - binding!!.appBarLayout.totalScrollRange) {
                /**
                 * 앱바가 완전히 접혔을 때
                 */
                0 -> {
                    BaseNsFullScreenDialog.applyCollapsedStyle(this)

                    // 기본색(검정) 아이콘으로 색 바꾸기
                    // background
                    binding!!.layoutToolbar
                            .setBackgroundColor(ContextCompat.getColor(context, R.color.colorE1))
                    // iconBack
                    binding!!.imageViewBack
                            .setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_back_thin)
                    // iconHome
                    binding!!.imageViewHome
                            .setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_home_24_s_b)
                    // titleToolbar
                    binding!!.textViewTitle
                            .setTextColor(ContextCompat.getColor(context, R.color.color11))
                }

                /**
                 * 앱바가 완전히 접히지 않았을 때
                 */
                else -> {
                    // Under the half-collapsed option, the collapsed style applies when the
                    // distance left to full collapse is under half the range. With a range of 400,
                    // an offset of 250 leaves 150, under 200, so it is collapsed; an offset of 100
                    // leaves 300, so it is expanded. The toolbar colors and icons below switch to
                    // the expanded look in either case.
                    if (DoWhatUserConstants.useHalfCollapsedStyle()) {
                        // 절반 넘게 접혔으면 접힌 상태 스타일을 적용
                        if (Math.abs(verticalOffset - binding!!.appBarLayout.totalScrollRange) < binding!!.appBarLayout.totalScrollRange / 2) {
                            BaseNsFullScreenDialog.applyCollapsedStyle(this)
                        } else {
                            BaseNsFullScreenDialog.applyExpandedStyle(this)
                        }
                    } else {
                        BaseNsFullScreenDialog.applyExpandedStyle(this)
                    }

                    // 흰색 아이콘으로 색 바꾸기
                    // background
                    binding!!.layoutToolbar
                            .setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransparent))
                    // iconBack
                    binding!!.imageViewBack
                            .setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_back_thin_white)
                    // iconHome
                    binding!!.imageViewHome
                            .setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_home_24_s_w)
                    // titleToolbar
                    binding!!.textViewTitle
                            .setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                }
            }
        }

    }

}
