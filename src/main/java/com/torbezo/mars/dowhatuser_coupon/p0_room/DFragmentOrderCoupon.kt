/*
 * Shows a coupon list dialog in which the user picks a coupon, and the view model records the
 * choice. The caller supplies the view model and two functions: one says whether a coupon may be
 * used, and the other turns a coupon into an Int used for comparison. onViewCreated builds the
 * list and the button handlers, then starts feeding the view model's coupon list into the adapter
 * through CouponListCollector. The binding exists from onCreateView until onDestroyView clears it,
 * so each binding!! access holds only between those two calls.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_coupon.p0_room.adapter.AdapterCouponList
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import app.coupon.binding.FragmentOrderCouponBinding

class DFragmentOrderCoupon (val mViewModel: CouponViewModel,
                            val checkValidUseCoupon: (Coupon) -> Boolean,
                            val useCoupon: (Coupon) -> Int): BaseDialogFragment(2) {

    private var binding : FragmentOrderCouponBinding? = null
    /**
     * Internal so that CouponListCollector can submit lists to it; it stays null if initView
     * fails, and lists emitted while it is null are silently dropped.
     */
    internal var adapter : AdapterCouponList? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderCouponBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun initView() {
        try {
            binding!!.recyclerViewCoupon.layoutManager = LinearLayoutManager(requireContext())
            val recyclerView = binding!!.recyclerViewCoupon
            // Stop change animations on list updates
            try {
                val itemAnimator = recyclerView.itemAnimator
                if (itemAnimator is SimpleItemAnimator) {
                    itemAnimator.supportsChangeAnimations = false
                }
            }
            catch (e : Exception) {}
            // An item that is already selected goes straight to selectCoupon with no validity
            // check; an unselected item must pass checkValidUseCoupon, otherwise the click does
            // nothing.
            adapter = AdapterCouponList( true, onClickItem = { item ->
                if(item.isSelected) {
                    mViewModel.selectCoupon(item)
                }
                else if(checkValidUseCoupon(item)) {

                    // Compares useCoupon results: if the current selection scores 5000 and the
                    // tapped coupon scores 3000, a confirmation dialog appears and selection
                    // happens only in its confirm callback. If the scores are equal, the new score
                    // is higher, or nothing is selected yet, the coupon is selected at once.
                    if(mViewModel.selectedCoupon.value != null && useCoupon(mViewModel.selectedCoupon.value!!) > useCoupon(item)) {

                        DialogAlertChoice(requireContext(), LanguageUtils.getLocalizedText("coupon_not_appliable_02", "할인율이 더 낮은 쿠폰입니다.\n그래도 적용하시겠습니까?"), {
                            mViewModel.selectCoupon(item)
                        }).show()
                        return@AdapterCouponList
                    }
                    mViewModel.selectCoupon(item)
                }
            })
            binding!!.recyclerViewCoupon.adapter = adapter
        }
        catch (e : Exception) {}
    }

    private fun setEvent() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }

            binding!!.textViewCouponApply.setSafeOnClickListener {
                dismiss()
            }

            binding!!.frameLayoutRoot.mCloseAction = closeAction
        }
        catch (e : Exception) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            refreshStatusBarAppearance()
            applyLayoutInsets(binding!!.frameLayoutRoot, if(DoWhatUserConstants.usesFrameToolbar()) binding!!.frameLayoutToolbar else binding!!.linearLayoutTopBar)

            initView()
            setEvent()

            // Keep the coupon list in sync with the view model
            try {
                // Collection is suspended while the fragment is below STARTED and cancelled when
                // lifecycleScope ends, so adapter updates happen only while the fragment is
                // started.
                lifecycleScope.launchWhenStarted {
                    mViewModel.couponList.collect(CouponListCollector(this@DFragmentOrderCoupon))
                }
            }
            catch (e : Exception) {}
        }
        catch (e : Exception) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view references; any binding!! use after this point would throw.
        binding = null
    }
}
