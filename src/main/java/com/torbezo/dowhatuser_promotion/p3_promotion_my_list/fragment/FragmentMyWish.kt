/*
 * Shows the user's wished promotions and wished hotels in two lists and keeps them in step with
 * MyWishViewModel. The view model exposes flows (wishList, hotelList, isOnOff) that initLiveData
 * collects into the adapters and views. Each user action or lifecycle step calls a view-model
 * method that returns a flow, which is collected inside a coroutine only to run it. initView must
 * run before initLiveData: the collectors push lists into the adapters through safe calls, so they
 * would skip them while the adapters are still null. The hotel list slides in and out by animating
 * its top margin, and isBackHandled reads that same margin to decide whether back closes it.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.adapter.ListAdapterMyHotelList
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.adapter.ListAdapterMyPromotion
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.presentation.MyWishViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import databinding.MyWishBinding
import app.internal.u_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.NsAlertDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 위시 프로모션 목록과 위시 호텔 목록을 보여주는 프래그먼트.
 * */
class FragmentMyWish() : BaseFragment() {
    /**
     * Holds the view only between onCreateView and onDestroyView; the listeners and collectors
     * below dereference it with !!, so they depend on running while the view exists.
     */
    private var binding: MyWishBinding? = null
    private var promotionAdapter: ListAdapterMyPromotion? = null
    private var hotelAdapter: ListAdapterMyHotelList? = null
    private val viewModel: MyWishViewModel by viewModel()
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity rather than to
     * this fragment.
     */
    private val sharedViewModel : PromotionSharedViewModel by sharedViewModel()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MyWishBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initView(view)
            setEvents()
            initLiveData()
            // Launched on the fragment's lifecycle and suspended until resumed; onResume also
            // calls loadList(true).
            lifecycleScope.launchWhenResumed {
                try {
                    // The returned flow only runs through the empty collect(). Errors raised
                    // inside the flow become a localized message, and the outer try only logs what
                    // is thrown outside it.
                    viewModel.loadList(true)
                        .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                        .collect()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    fun initView(view: View) {
        try {
            // u_2.v is also the closed-state margin that animateList uses.
            u_2.H(u_2.v.toInt(), binding!!.linearLayoutHotelList)
            // Tapping a promotion opens DFragmentPromotionDetail for that item as a bottom sheet
            // on the child fragment manager, with no tag.
            promotionAdapter = ListAdapterMyPromotion(requireContext(), false){
                val bottomSheet = DFragmentPromotionDetail(it)
                bottomSheet.show(childFragmentManager, null)
            }
            binding!!.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
            binding!!.recyclerView.setAdapter(promotionAdapter)
            hotelAdapter = ListAdapterMyHotelList{
                // Read before the launch, so the coroutine works on the tapped row's hotel_seq.
                val hotel_seq = it.hotel_seq
                lifecycleScope.launchWhenResumed {
                    try {
                        viewModel.deleteItem(hotel_seq)
                            .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                            .collect()
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }
            binding!!.recyclerViewHotelList.setLayoutManager(LinearLayoutManager(requireContext()))
            binding!!.recyclerViewHotelList.setAdapter(hotelAdapter)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    
    override fun onResume() {
        super.onResume()
        try {
            lifecycleScope.launchWhenResumed {
                try {
                    // The promotion list is reloaded each time onResume runs, so the list is refreshed
                    // after returning to this screen.
                    viewModel.loadList(true)
                        .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                        .collect()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            // Runs in its own coroutine, so the hotel load goes on independently of the promotion
            // load, and an error in one does not stop the other.
            lifecycleScope.launchWhenResumed {
                try {
                    viewModel.loadHotelList()
                        .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                        .collect()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    
    // 호텔 목록의 상단 여백을 화면 너비와 0 사이에서 애니메이션한다.
    fun animateList(isOpen: Boolean) {
        try {
            // Opening animates from u_2.v down to 0 and closing from 0 up to u_2.v, so a top
            // margin of 0 marks the open state, which isBackHandled relies on.
            val targetMarginTop = if (isOpen) u_2.v.toInt() else 0
            val endValue = if (isOpen) 0 else u_2.v.toInt()
            val animator = ValueAnimator.ofInt(targetMarginTop, endValue)
            animator.duration = 300 // ms
            animator.addUpdateListener { animation ->
                val hotelList = binding?.linearLayoutHotelList ?: return@addUpdateListener
                val layoutParams = hotelList.layoutParams as ViewGroup.MarginLayoutParams
                // The animator was built with ofInt, so animatedValue is an Int.
                layoutParams.topMargin = animation.animatedValue as Int
                hotelList.requestLayout() // 레이아웃 갱신
            }
            animator.start()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    fun setEvents(){
        try {
            binding!!.textViewExpand.setSafeOnClickListener {
                try {
                    binding!!.frameLayoutInfo.showViewGroup()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            binding!!.imageViewCollapse.setSafeOnClickListener {
                try {
                    binding!!.frameLayoutInfo.hideViewGroup()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            binding!!.textViewOpenHotelList.setSafeOnClickListener {
                try {
                    // launch returns at once, so the slide-in animation below starts without
                    // waiting for the hotel list to load.
                    lifecycleScope.launchWhenResumed {
                        try {
                            viewModel.loadHotelList()
                                .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                                .collect()
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                    animateList(true)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            binding!!.cardViewToList.setSafeOnClickListener {
                try {
                    // The hotel data is cleared on close, and the open button loads it again.
                    viewModel.clearHotelList()
                    animateList(false)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            binding!!.textViewDeleteAll.setSafeOnClickListener {
                try {
                    // 다이얼로그 선언
                    NsAlertDialog.showTwoChoiceDialog(
                        requireContext(),
                        LanguageUtils.getLocalizedText("myhotel_18_promotion_32","위시호텔 목록을 모두 삭제하시겠습니까?"),
                        LanguageUtils.getLocalizedText("common_ok_01","확인"),
                        LanguageUtils.getLocalizedText("common_cancel_01","취소")
                    ) {
                        lifecycleScope.launchWhenResumed {
                            try {
                                // -1 is passed instead of a hotel_seq for the delete-all case,
                                // unlike the per-row delete in initView; it runs only from the
                                // dialog's callback.
                                viewModel.deleteItem(-1)
                                    .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                                    .collect()
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // canScrollVertically(1) is false once the list cannot move further down. Each
                    // time scrolling comes to rest at the bottom, loadList(false) is requested, as
                    // opposed to the true used in onViewCreated and onResume.
                    if (recyclerView.canScrollVertically(1).not() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        this@FragmentMyWish.lifecycleScope.launchWhenResumed {
                            try {
                                viewModel.loadList(false)
                                    .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                                    .collect()
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                            }
                        }
                    }
                }
            })
            // isSelected is kept equal to isOnOff by the collector in initLiveData. A deselected
            // icon therefore sets isOnOff to true and sends 1, and the icon itself is updated
            // through that collector, not here.
            binding!!.imageViewAlarm.setSafeOnClickListener {
                // The new alarm state is the inverse of the current selection.
                viewModel.isOnOff.value = !binding!!.imageViewAlarm.isSelected
                // The server value is 1 for on and 0 for off, taken from the new state.
                val onOffParam = if(viewModel.isOnOff.value) 1 else 0
                lifecycleScope.launchWhenResumed {
                    try {
                        viewModel.changeAlarmOnOff(onOffParam)
                            .catch { e -> showMessage(LanguageUtils.localizeException(e)) }
                            .collect()
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    fun initLiveData(){
        try {
            // Collectors on viewLifecycleOwner are cancelled when the view is destroyed, which is
            // why they can use binding!!.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                viewModel.wishList.collect { list ->
                    promotionAdapter?.submitList(list)
                    // The empty-state text follows list.isEmpty() on every emission.
                    binding!!.textViewNoContents.setViewVisibility(list.isEmpty())
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                viewModel.hotelList.collect { list ->
                    hotelAdapter?.submitList(list)
                    // The delete-all button and the empty-hotel text get opposite flags from the
                    // same list.
                    binding!!.textViewDeleteAll.setViewVisibility(list.isNotEmpty())
                    binding!!.textViewNoContentsHotel.setViewVisibility(list.isEmpty())
                }
            }
            // Uses the fragment's own lifecycle scope, unlike the collectors above, so the
            // subscription is tied to the fragment and not to its view.
            lifecycleScope.launchWhenResumed {
                sharedViewModel.subscribeEvent {
                    viewModel.updateFromDetail(it)
                }
            }
            // Uses started rather than resumed, so the alarm icon shows isOnOff as soon as the
            // fragment is started.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.isOnOff.collect { aBoolean ->
                    binding!!.imageViewAlarm.setSelected(aBoolean)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    // 호텔 목록이 열려 있으면 닫고 뒤로가기를 소비한다.
    override fun isBackHandled(): Boolean {
        try {
            // A failed cast or missing params yields 0, which then counts as open.
            val currentMargin =
                (binding!!.linearLayoutHotelList.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // Margin 0 is the open position from animateList, so closing consumes the back press.
            // Any other margin, or an exception, returns false and leaves the press to the host.
            if (currentMargin == 0) {
                animateList(false)
                return true
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return false
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold on to the destroyed view hierarchy.
        binding = null
    }

    /**
     * Factory with no arguments that just calls the constructor.
     */
    companion object { fun newInstance() = FragmentMyWish() }
}
