/*
 * Shows room service categories either as a horizontal carousel that snaps to the centre item or
 * as a two-column grid, depending on a constant mode flag. onViewCreated sets up the list and then
 * starts three lifecycle-bound coroutines. One triggers category loading. One combines the loaded
 * categories with the allowed sequence set and pushes the result to the adapter. One fetches room
 * permission details. In carousel mode a scroll listener passes the snapped position to
 * updateIndicator, which reads categoryCount and filteredCategories, so both must be set from the
 * same list.
 */
package com.torbezo.dowhatuser_roomservice.p0_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.torbezo.dowhatuser_roomservice.p0_main.adapter.AdapterRoomServiceCategory
import com.torbezo.dowhatuser_roomservice.p0_main.dialog.DialogRoomServiceCategoryNotice
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import review.percent.FragmentRoomServiceCategoryBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserEventViewModel
import mars.nomad.com.l2_baseview.recyclerview.CenterZoomLayoutManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 객실서비스 카테고리 Fragment
 *
 * 액션:
 * - 전체 카테고리 목록 로딩
 * - 카테고리 선택 → 다음 화면 상태 지정 (selectedCategory 세팅)
 * - 스크롤 정지 시 현재 카테고리에 따른 인디케이터 업데이트
 *
 * 오류 처리:
 * - 카테고리 로딩 실패: 오류 핸들러
 */
class FragmentRoomServiceCategory : UserBaseFragment() {

  // ── State ─────────────────────────────────────────────────────────────────

  private var _binding: FragmentRoomServiceCategoryBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView. ScrollListener and updateIndicator read it,
   * so a call outside that window throws and ends up in their catch blocks.
   */
  private val binding get() = _binding!!

  /**
   * Both view models are shared with the hosting activity's scope, so selectedCategory set here is
   * visible beyond this fragment.
   */
  private val roomServiceViewModel: RoomServiceViewModel by sharedViewModel()
  private val userEventViewModel: UserEventViewModel by sharedViewModel()

  // ── Adapter & Indicator ──────────────────────────────────────────────────

  private var adapter: AdapterRoomServiceCategory? = null
  /**
   * categoryCount and filteredCategories are written together in the combine collector, and
   * updateIndicator relies on them agreeing.
   */
  private var categoryCount = 0
  private var filteredCategories: List<RoomServiceCategory> = emptyList()

  // ── Lifecycle ─────────────────────────────────────────────────────────────

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentRoomServiceCategoryBinding.inflate(inflater, container, false)
    return binding.root
  }

  private fun initView(view: View) {
    try {
      // The mode flag is read again below; the layout manager and the snap helper setup must agree
      // on it.
      val layoutManager = if (DoWhatUserConstants.isCarouselMode()) {
        CenterZoomLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
      } else {
        GridLayoutManager(context, 2)
      }

      if (DoWhatUserConstants.isCarouselMode()) {
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerViewCategory)

        // The listener keeps a reference to this fragment so it can reach the binding,
        // updateIndicator and userEventViewModel.
        binding.recyclerViewCategory.addOnScrollListener(ScrollListener(snapHelper, this))
      }
      binding.recyclerViewCategory.layoutManager = layoutManager

      adapter = AdapterRoomServiceCategory(requireContext()) {
        when {
          // A non-empty notice routes the selection through the dialog's callback; a null or empty
          // notice selects immediately.
          it.notice != null && it.notice!!.isNotEmpty() -> {
            DialogRoomServiceCategoryNotice(requireContext(), it) { category ->
              selectCategory(category)
            }.show()
          }

          else -> selectCategory(it)
        }
      }
      binding.recyclerViewCategory.adapter = adapter
    } catch (e: Exception) {
      ErrorLogger.error(e, javaClass)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    try {
      initView(view)

      // collect() has no action, so emitted values are discarded and only the flow's side effects
      // count. Errors go to flowErrorHandler.
      viewLifecycleOwner.lifecycleScope.launchWhenResumed {
        roomServiceViewModel.loadRoomServiceCategory()
          .catch(flowErrorHandler())
          .collect()
      }

      // 허용 카테고리 필터: allowedCategorySeqs 반응형 구독
      try {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
          // combine re-emits whenever either source changes. For example, category seqs [1,2,3]
          // with allowed [2] yield only seq 2, while an empty allowed set passes all three through
          // unfiltered.
          combine(
            roomServiceViewModel.categories,
            getSharedViewModel().roomServiceCodeStateView
          ) { categories, allowedSeqs ->
            if (allowedSeqs.isNotEmpty()) {
              categories.filter { it.roomservice_category_seq in allowedSeqs }
            } else {
              categories
            }
          }.collect { filteredCategories ->
            categoryCount = filteredCategories.size
            this@FragmentRoomServiceCategory.filteredCategories = filteredCategories
            // The indicator resets to position 0 for every new list, before the adapter receives
            // it.
            updateIndicator(0)
            adapter?.submitList(filteredCategories)
          }
        }
      } catch (e: Exception) {
        ErrorLogger.error(e, javaClass)
      }

      viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        // The empty catch drops any error from this flow without logging it.
        getSharedViewModel().getRoomPermissionDetail()
          .catch { }
          .collect()
      }
    } catch (e: Exception) {
      ErrorLogger.error(e, javaClass)
    }
  }

  private fun selectCategory(entity: RoomServiceCategory) {
    try {
      // The state change comes before dialogCount and selectedCategory are set, so anything reacting
      // to state 107 sees the earlier dialogCount and selection.
      getSharedViewModel().setOrderCount(107)
      getSharedViewModel().dialogCount = 104
      roomServiceViewModel.selectedCategory = entity
    } catch (e: Exception) {
      ErrorLogger.error(
        exception = e,
        className = javaClass,
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view reference so the binding cannot outlive the view.
    _binding = null
  }

  private fun updateIndicator(position: Int) {
    try {
      if (DoWhatUserConstants.isCarouselMode()) {
        // The weights split the line by progress. With 5 categories and position 1, the left line
        // gets weight 2 and the right gets weight 3, a 2:3 ratio.
        val leftWeight = (position + 1).toFloat()
        val rightWeight = (categoryCount - (position + 1)).toFloat()

        val viewLineLeft = binding.viewLineLeft
        try {
          // The cast requires a LinearLayout parent. Each line has its own try block, so a failure
          // on one still lets the other update.
          val params = viewLineLeft.layoutParams as LinearLayout.LayoutParams
          params.weight = leftWeight
          viewLineLeft.layoutParams = params
        } catch (e: Exception) {
          ErrorLogger.error(
            exception = e,
            className = javaClass,
          )
        }

        val viewLineRight = binding.viewLineRight
        try {
          val params = viewLineRight.layoutParams as LinearLayout.LayoutParams
          params.weight = rightWeight
          viewLineRight.layoutParams = params
        } catch (e: Exception) {
          ErrorLogger.error(
            exception = e,
            className = javaClass,
          )
        }

        // The name is read from the same filtered list as categoryCount and the adapter.
        // Out-of-range positions show an empty name.
        binding.textViewRestaurantName.text =
          filteredCategories.let { list ->
            if (list.size > position) list[position].category_name else ""
          }
      }
    } catch (e: Exception) {
      ErrorLogger.error(
        exception = e,
        className = javaClass,
      )
    }
  }

  // ── Companion ─────────────────────────────────────────────────────────────

  companion object

  // ── Scroll Listener ────────────────────────────────────────────────────────

  private class ScrollListener(
    private val snapHelper: LinearSnapHelper,
    private val parent: FragmentRoomServiceCategory,
  ) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      // Acts only once scrolling settles, which after a fling is when the snap has finished.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        try {
          // If no snap view is found, for example with an empty list, the !! throws and the catch
          // below logs it.
          val view = snapHelper.findSnapView(parent.binding.recyclerViewCategory.layoutManager)!!
          val position = parent.binding.recyclerViewCategory.layoutManager!!.getPosition(view)
          parent.updateIndicator(position)
          // Swipe-dismiss is enabled only while the first category is the snapped one.
          parent.userEventViewModel.changeSwipeDismissEnabledState(position == 0)
        } catch (e: Exception) {
          ErrorLogger.error(e, javaClass)
        }
      }
    }
  }
}
