/*
 * Drives the bottom panel of a tutorial pager from the page index in a TutorialViewModel shared
 * through Koin's sharedViewModel, so page changes made elsewhere reach this fragment. Each index
 * shows one image and its caption text. On the last page, the content card gives way to a finish
 * card whose tap goes back out through postDismissAction. The binding exists from onCreateView
 * until onDestroyView, and the collector started in onViewCreated reads it.
 */
package com.torbezo.dowhatuser_preview.p1_tutorial

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.torbezo.dowhatuser_preview.R
import com.torbezo.dowhatuser_preview.p1_tutorial.presentation.TutorialViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden

import databinding.FragmentTutorialContentsBinding

import mars.nomad.com.dowhatuser_common.base.UserBaseFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentTutorialContents : UserBaseFragment() {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! below assumes the view exists
     * between those two calls.
     */
    private var binding: FragmentTutorialContentsBinding? = null
    private val viewModel by sharedViewModel<TutorialViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTutorialContentsBinding.bind(inflater.inflate(R.layout.fragment_tutorial_contents, container, false))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each step swallows its own errors so the remaining steps still run
        try { // 하단 처리
            try {
                // The string is parsed as HTML: BR becomes a line break and B bolds the phrase.
                binding!!.textViewItem5Text.text = Html.fromHtml(
                    "고객이 호텔에서<BR/><B>더 많은 혜택</B>을 누릴 수 있도록,<BR/>최선을 다해 노력중입니다.",
                    Html.FROM_HTML_MODE_COMPACT
                )
            } catch (e: Exception) {
            }

            try {
                // Tapping only reports dismissal to the view model; closing the tutorial is left
                // to whoever observes it.
                binding!!.cardViewBottomFinish.setSafeOnClickListener {
                    viewModel.postDismissAction()
                }
            } catch (e: Exception) {
            }

            // 현재 페이지 Index
            try {
                // launchWhenResumed pauses collection while the fragment is not resumed.
                lifecycleScope.launchWhenResumed {
                    viewModel.pageIndexFlow.collect { pageIndex ->
                        with(binding!!) {
                            // For indices 0 to 4, exactly one image is shown; for example,
                            // pageIndex 2 shows only imageViewItem3.
                            imageViewItem1.setViewVisibleOrHidden(pageIndex == 0)
                            imageViewItem2.setViewVisibleOrHidden(pageIndex == 1)
                            imageViewItem3.setViewVisibleOrHidden(pageIndex == 2)
                            imageViewItem4.setViewVisibleOrHidden(pageIndex == 3)

                            imageViewItem5.setViewGroupVisibleOrHidden(pageIndex == 4)

                            // Index 4 swaps the content card for the finish card.
                            cardViewBottomContents.setViewGroupVisibleOrHidden(pageIndex != 4)
                            cardViewBottomFinish.setViewGroupVisibleOrHidden(pageIndex == 4)
                            // The else branch covers 3 and any other index, including 4, where the
                            // content card holding these texts is hidden.
                            textViewBottomTitle.text = when (pageIndex) {
                                0 -> "DOWHAT 체크인 하기"
                                1 -> "스마트오더가 무엇인가요?"
                                2 -> "룸서비스 주문은 무엇인가요?"
                                else -> "쿠폰은 어떻게 사용하나요?"
                            }
                            textviewBottomContent1.text = when (pageIndex) {
                                0 -> "호텔 체크인을 하면 알림톡이 발송됩니다."
                                1 -> "호텔의 어매니티, 컨시어지 주문 등 모든 서비스를\n비대면으로 즐겨보세요! 말하지 말고 터치하세요!"
                                2 -> "호캉스의 꽃! 룸서비스도 편하게 주문하세요!\n각 호텔 별 시그니처 할인 서비스까지!"
                                else -> "스마트오더 주문 시 쿠폰을 직접 적용하거나,\n원에게 쿠폰 화면을 보여주세요."
                            }
                            // The second line is set on every emission but shown only on page 0.
                            textviewBottomContent2.setViewVisibleOrHidden(pageIndex == 0)
                            textviewBottomContent2.text = "전송받은 코드를 DOWHAT 체크인하기 화면에 입력하세요!"
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment, which can outlive its view, from holding the
        // destroyed view hierarchy.
        binding = null
    }
}
