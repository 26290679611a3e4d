/*
 * Shows one list of coupons, chosen by the "type" string argument, in a RecyclerView, and opens a
 * detail dialog when an item is tapped. Each getCouponList call is collected only for its side
 * effects. The rows, the empty-state view and, for type "0", the parent's count all come from
 * collecting couponViewModel.couponList. The list is requested in onViewCreated, again on each
 * resume after the first, and after a coupon is used in the dialog. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.coupon.binding.CouponType2ChildBinding
import com.torbezo.al4_languagepack.value.getLanguageText
import com.torbezo.al4_languagepack.value.localize
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogCouponDetail
import com.torbezo.mars.dowhatuser_coupon.p0_room.adapter.AdapterCouponList
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponType2ParentViewModel
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentCouponType2Child : BaseFragment() {

    /**
     * Set to null in onDestroyView, so the !! uses below rely on the view existing.
     */
    private var binding: CouponType2ChildBinding? = null

    private var adapter: AdapterCouponList? = null

    /**
     * Stays empty when no "type" argument is given, which selects the non-"0" empty-state text.
     */
    private var type = ""

    companion object {
        fun getInstance() = FragmentCouponType2Child()
    }

    private val couponViewModel by viewModel<CouponViewModel>()
    /**
     * Koin scopes this to the host activity, so it is shared with the parent screen.
     */
    private val sharedViewModel by sharedViewModel<CouponType2ParentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            this.type = arguments?.getString("type") ?: ""
        }catch (e: Exception){ErrorLogger.logE(e)}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_coupon_type2_child, container, false)
        binding = CouponType2ChildBinding.bind(rootView)
        return rootView
    }

    // The first resume follows onViewCreated, which already loads the list
    private var isFirstResume: Boolean = true
    override fun onResume() {
        super.onResume()
        try {
            // Skipping here keeps the list from being requested twice on first display.
            if(isFirstResume){
                isFirstResume = false
            }else{
                lifecycleScope.launchWhenStarted {
                    // collect() with no action just runs the request, and failures become an
                    // on-screen message instead of an exception.
                    couponViewModel.getCouponList(type = type)
                        .catch { e-> showMessage(e.localize()) }
                        .collect()
                }
            }
        }catch (e: Exception){ErrorLogger.logE(e)}
    }

    private fun initView(view: View){
        try {
            binding!!.recyclerViewCoupon.layoutManager =
                LinearLayoutManager(requireContext())
            // Tapping a row opens the detail dialog, and onUsedCoupon reloads the list so the used
            // coupon's state updates.
            adapter = AdapterCouponList { couponItem ->
                    DialogCouponDetail(requireContext(),viewLifecycleOwner,couponItem,couponViewModel, onUsedCoupon = {
                        lifecycleScope.launchWhenStarted {
                            couponViewModel.getCouponList(type = type)
                                .catch { e-> showMessage(e.localize()) }
                                .collect()
                        }
                    }).show()
                }
            binding!!.recyclerViewCoupon.adapter = adapter
            // Type "0" gets one empty-state text and every other type gets the second, each with a
            // fallback if no translation exists.
            binding!!.textViewNoContents.text =
                if(type=="0") "botlang_1689736991611".getLanguageText("보유하신 쿠폰이 없습니다.")
                else "botlang_1690190794652".getLanguageText("사용완료된 쿠폰이 없습니다.")
        }catch (e: Exception){ErrorLogger.logE(e)}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initView(view)
            lifecycleScope.launchWhenStarted {
                couponViewModel.getCouponList(type = type)
                    .catch { e-> showMessage(e.localize()) }
                    .collect()
            }
            // Collection is suspended while the fragment is not resumed, so the UI updates only
            // while it is in front.
            lifecycleScope.launchWhenResumed {
                launch {
                    couponViewModel.couponList.collect {couponList->
                        if(type == "0") sharedViewModel.updateUsedCouponCnt(couponList.size)
                        setViewGroupVisibility(binding!!.linearLayoutNoContents,couponList.isEmpty())
                        // The sort is stable and ascending by is_use, so coupons with equal is_use
                        // keep their received order.
                        adapter?.submitList(couponList.sortedBy { coupon -> coupon.is_use })
                    }
                }
            }
        }catch (e: Exception){ErrorLogger.logE(e)}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not retained.
        binding = null
    }
}
