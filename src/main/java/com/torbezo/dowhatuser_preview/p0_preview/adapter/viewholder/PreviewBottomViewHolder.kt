/*
 * Wires the static footer of the preview list; it has no data, so bind() only installs click
 * handlers. One header row toggles an expandable info section and animates its arrow, while the
 * review card and four terms buttons each open a web view dialog through the holder's fragment
 * manager. Every handler catches and logs its own exceptions, so a failing click neither reaches
 * the outer catch nor crashes the screen.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import androidx.fragment.app.Fragment
import android.animation.ObjectAnimator
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.util.TermsUrls
import decoder.StringDecoder
import logging.ErrorLogger
import uc.PreviewBottomBinding

class PreviewBottomViewHolder(
    private val binding : PreviewBottomBinding,
    private val fragment : Fragment,
) : BaseViewHolder(binding, fragment.childFragmentManager) {

    override fun bind() {
        try {
            // Flip the selected state first; the new value drives both the section visibility and
            // the arrow direction below.
            binding.linearLayoutExpandBottomInfo.setSafeOnClickListener {
                try {
                    binding.linearLayoutExpandBottomInfo.isSelected = binding.linearLayoutExpandBottomInfo.isSelected.not()
                    val isSelected = binding.linearLayoutExpandBottomInfo.isSelected

                    // The helper gets the inverse of the selection, so a selected header passes
                    // false.
                    binding.bottomInfoContent.setViewGroupVisibleOrHidden(isSelected.not())

                    with(binding.imageViewArrowBottomInfo) {
                        try {
                            // Animates a float property of the arrow: selected runs 0 to 180 and
                            // unselected runs 180 back to 0, so repeated clicks swing it between
                            // the two end values.
                            val animator =
                                if(isSelected.not()) ObjectAnimator.ofFloat(this, StringDecoder.decode("TVXSZYA3ljUDVDmltTBW1w=="), 180f, 0f)
                                else ObjectAnimator.ofFloat(this, StringDecoder.decode("TVXSZYA3ljUDVDmltTBW1w=="), 0f, 180f)

                            animator.apply {
                                // 300 ms per toggle; each click builds a new animator that starts
                                // from the fixed start value, not from wherever the arrow
                                // currently is.
                                duration = 300
                                start()
                            }
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            binding.cardViewReview.setSafeOnClickListener {
                try {
                    // 후기 바로가기
                    DFragmentWebView(
                        url = "https://blog.example/reviews"
                    ).show(fragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            binding.textViewButtonBottomInfo1.setSafeOnClickListener {
                try {
                    // Each terms button follows this pattern: a title localized by key with the
                    // given text as fallback, a URL from TermsUrls, and the dialog shown on the
                    // child fragment manager passed up to BaseViewHolder.
                    DFragmentWebView(
                        title = LanguageUtils.getLocalizedText(key = "myhotel_00_start_02_term_10", default = "개인정보 수집 및 이용 동의"),
                        url = TermsUrls.termsPrivateUrl
                    ).show(fragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            binding.textViewButtonBottomInfo2.setSafeOnClickListener {
                try {
                    DFragmentWebView(
                        title = LanguageUtils.getLocalizedText(key = "myhotel_00_start_02_term_09", default = "서비스 이용약관"),
                        url = TermsUrls.termsUseUrl
                    ).show(fragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            binding.textViewButtonBottomInfo3.setSafeOnClickListener {
                try {
                    DFragmentWebView(
                        title = LanguageUtils.getLocalizedText(key = "myhotel_00_start_02_term_16", default = "위치정보 사용동의"),
                        url = TermsUrls.termsLocationUrl
                    ).show(fragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

            binding.textViewButtonBottomInfo4.setSafeOnClickListener {
                try {
                    DFragmentWebView(
                        title = LanguageUtils.getLocalizedText(key = "myhotel_00_start_02_term_14", default = "청소년 보호 정책 항목"),
                        url = TermsUrls.termsTeensUrl
                    ).show(fragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
