/*
 * Shows a promotion group in a dialog whose content sits in a draggable bottom sheet over a header
 * area. onViewCreated sets the status-bar style and margins. It then builds the list adapter and
 * sizes the sheet, wires the close events, subscribes to the view model's groupState and the
 * shared event stream, and finally starts loadList for the group. GroupCollector receives each
 * non-null group state and writes the thumbnail, title, intro and item list into this fragment's
 * binding and adapter, so both must exist before it runs. binding exists only between onCreateView
 * and onDestroyView.
 */
package com.torbezo.dowhatuser_promotion.p1_group

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.p0_main.dialog.DialogPromotionHeart
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p1_group.adapter.ListAdapterPromotionGroupDetail
import com.torbezo.dowhatuser_promotion.p1_group.presentation.PromotionGroupViewModel
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import databinding.FragmentPromotionGroupBinding
import app.internal.u_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The group passed in is held for the fragment's lifetime: initView hands it to applyGroupData,
 * and loadData uses its group_seq.
 */
class DFragmentPromotionGroup(private val group: PromotionGroup) : BaseDialogFragment(2) {

    private val viewModel: PromotionGroupViewModel by viewModel()
    private val sharedViewModel: PromotionSharedViewModel by sharedViewModel()

    /**
     * Public because GroupCollector dereferences it with !!; it is set in onCreateView and cleared
     * in onDestroyView.
     */
    var binding: FragmentPromotionGroupBinding? = null
    /**
     * Created in initView. GroupCollector calls submitList through a safe call, so a state emitted
     * while this is still null fills the header but not the list.
     */
    var adapter: ListAdapterPromotionGroupDetail? = null

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPromotionGroupBinding.inflate(inflater, container, false)
        // The root returned is frameLayoutRoot. setEvent later gives this same view the swipe
        // close action.
        return binding!!.frameLayoutRoot
    }

    private fun initView() {
        try {
            // [1] 화면 데이터 적용
            viewModel.applyGroupData(group)

            // [2] 어댑터 설정
            adapter = ListAdapterPromotionGroupDetail(
                fragment = this,
                onClickHeart = { item -> DialogPromotionHeart(item.promotion_seq, item).show(childFragmentManager, null) },
                onClickItem = { item -> DFragmentPromotionDetail(item).show(childFragmentManager, null) }
            )

            // Heart and item clicks open their dialogs on childFragmentManager, so those dialogs
            // belong to this fragment rather than to the activity.
            binding!!.recyclerViewDetailList.layoutManager = LinearLayoutManager(requireContext())
            binding!!.recyclerViewDetailList.adapter = adapter

            // [3] 바텀시트 및 오버레이 설정
            setupBottomSheet()
        } catch (e: Exception) {
        }
    }

    private fun setupBottomSheet() {
        try {
            // Truncated to 68% of u_2.u; for example, a u_2.u of 2000 gives a targetHeight of
            // 1360. frameLayoutBackground is resized to this value.
            val targetHeight = (u_2.u * 0.68).toInt()
            val background = binding!!.frameLayoutBackground
            try {
                val layoutParams = background.layoutParams
                layoutParams.height = targetHeight
                background.layoutParams = layoutParams
            } catch (e: Exception) {
            }

            // The sheet is left with the rest of u_2.v beneath the background. For example, a
            // u_2.v of 2200 minus 1360 gives 840.
            val peekHeightPx = u_2.v - targetHeight
            val context = requireContext()
            // 15dp, 변환 실패 시 0
            val marginValue = try {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.resources?.displayMetrics)
            } catch (e: Exception) {
                0f
            }.toInt()
            // 15dp is added and getNavBarHeight() is subtracted. For example, at density 3 the
            // 15dp is 45px, and a 120px nav bar gives 840 + 45 - 120 = 765.
            val finalPeekHeight = (peekHeightPx + marginValue - getNavBarHeight()).toInt()

            // Matches the peek height, so the sheet's content is never shorter than the visible
            // collapsed part.
            binding!!.bottomSheetMain.minimumHeight = finalPeekHeight

            BottomSheetBehavior.from(binding!!.bottomSheetMain).apply {
                peekHeight = finalPeekHeight
                setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        try {
                            // slideOffset runs from 0 at the peek height to 1 when fully expanded,
                            // so the overlay fades in as the sheet is dragged up.
                            binding!!.imageViewOverlay.alpha = slideOffset
                        } catch (e: Exception) {
                        }
                    }

                    // Expanded shows the title, an opaque toolbar and a dark back icon. Collapsed
                    // clears the overlay and restores the light icon and status bar. Every other
                    // state, such as dragging or settling, hides the title and makes the toolbar
                    // transparent, which is why the collapsed branch does not need to touch them.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        try {
                            when(newState) {
                                BottomSheetBehavior.STATE_EXPANDED -> {
                                    binding!!.imageViewOverlay.alpha = 1f
                                    binding!!.textViewTopTitle.showView()
                                    binding!!.toolBarWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorF2BG))
                                    binding!!.imageViewClose.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_btn_back_bk)
                                    this@DFragmentPromotionGroup.refreshStatusBarAppearance()
                                }
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    binding!!.imageViewOverlay.alpha = 0f
                                    binding!!.imageViewClose.setImageResource(mars.nomad.com.dowhatuser_common.R.drawable.ic_btn_back_true_wh)
                                    this@DFragmentPromotionGroup.setStatusBarAppearance(isLightStatusBar = true)
                                }
                                else -> {
                                    binding!!.textViewTopTitle.hideView()
                                    binding!!.toolBarWrapper.setBackgroundColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTransparent))
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    private fun setEvent() {
        try {
            // [1] 뒤로가기 버튼 클릭 이벤트
            binding!!.imageViewBack.setSafeOnClickListener { dismiss() }

            // [2] 스와이프 닫기 이벤트
            binding!!.frameLayoutRoot.mCloseAction = onCloseAction

            // [3] 스크롤 변화 감지 이벤트
            binding!!.bottomSheetMain.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The order matters here: initView must run before the subscriptions so the adapter
            // exists when GroupCollector first emits.
            setStatusBarAppearance(isLightStatusBar = true)

            // [1] 시스템 바 마진 처리
            applyNavBarPadding(binding!!.frameLayoutRoot)
            val coordinatorLayoutRoot = binding!!.coordinatorLayoutRoot
            val context = requireContext()
            // 56dp, 변환 실패 시 0
            val topMargin = try {
                // 56dp in pixels is the coordinator's top margin; at density 3 this is 168px. The
                // toolbar's own top margin is reset to 0.
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, context.resources?.displayMetrics)
            } catch (e: Exception) {
                0f
            }
            setTopMargin(topMargin.toInt(), coordinatorLayoutRoot)
            setTopMargin(0, binding!!.toolBar)

            // [2] 데이터 및 이벤트 초기화
            initView()
            setEvent()

            try {
                // [3] ViewModel 상태 구독
                lifecycleScope.launchWhenStarted { viewModel.groupState.filter { it != null }.collect(GroupCollector(this@DFragmentPromotionGroup)) }
                // Shared events go to processLikeUpdate, so a like made in a child dialog can
                // update this group's state.
                lifecycleScope.launchWhenStarted { sharedViewModel.subscribeEvent { event -> viewModel.processLikeUpdate(event) } }
            } catch (e: Exception) {
                // 구독 실패 시에도 데이터 로드는 계속 진행
            }

            // The first load passes true; this is the only call shown.
            loadData(isFirstLoad = true)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later callback that uses binding!! throws, and the try blocks around those callbacks
        // catch it.
        binding = null
    }

    /**
     * Errors inside the flow become a localized toast. The argument-less collect() only drives the
     * flow, and its values are dropped here.
     */
    private fun loadData(isFirstLoad: Boolean): Job = lifecycleScope.launchWhenStarted {
        try {
            viewModel.loadList(group.group_seq, isFirstLoad)
                .catch { e -> showToast(LanguageUtils.localizeException(e)) }
                .collect()
        } catch (e: Exception) {
        }
    }
}
