/*
 * Shows the user's coupons in a dialog fragment, with a count of unused coupons, an empty-state
 * label, and buttons to close the dialog or add a coupon. onViewCreated styles the window, then
 * initView builds the list and setEvent wires the clicks. After that it collects the shared view
 * model's couponList flow; each emission goes through CouponListCollector, which sets the count,
 * submits a list sorted by CouponUseComparator and toggles the empty label. In multi-hotel mode it
 * also collects getMyCouponDetailList, and the coupon detail dialog's callback collects it again.
 */
package com.torbezo.mars.dowhatuser_coupon.p1_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogAddCoupon
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogCouponDetail
import com.torbezo.mars.dowhatuser_coupon.p0_room.adapter.AdapterCouponList
import com.torbezo.mars.dowhatuser_coupon.p1_user.presentation.MyCouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.FragmentMyCouponDetailBinding
import text.validation.CouponFormatter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DFragmentMyCouponDetail(private val hotelName : String, private val mCustomCompanySeq: String): BaseDialogFragment() {

    private var binding: FragmentMyCouponDetailBinding? = null
    /**
     * Koin's sharedViewModel takes the instance from the host activity's scope, so its state
     * outlives this fragment's view.
     */
    private val viewModel: MyCouponViewModel by sharedViewModel()
    private var couponAdapter: AdapterCouponList? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMyCouponDetailBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view model outlives this view, so its coupon list is cleared here and not left for
        // the next collector.
        viewModel.clearCouponList()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Both branches apply the same window style; only the status bar color differs: white
            // in multi-hotel mode, the background color otherwise.
            val resolvedRes = if (DoWhatUserConstants.isMultiHotelMode()) {
                applyDialogWindowStyle()
                R.color.colorWhite
            } else {
                applyDialogWindowStyle()
                R.color.colorBg
            }
            setStatusBarColor(resolvedRes)

            initView()
            setEvent()

            try {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Collection runs in the view's lifecycleScope, so it is cancelled when the
                    // view is destroyed, before onDestroyView sets binding to null.
                    viewModel.couponList.collect(CouponListCollector(this@DFragmentMyCouponDetail))
                }
            } catch (e: Exception) {
                ErrorLogger.logFailure(e)
            }

            try {
                binding!!.apply {
                    // In multi-hotel mode the title is a language-pack string; otherwise it is the
                    // hotel name passed to the constructor.
                    textViewTitle.text = if (DoWhatUserConstants.isMultiHotelMode()) {
                        LanguageUtils.getString("botlang_1679480334363", null)
                    } else {
                        hotelName
                    }

                    if (DoWhatUserConstants.isMultiHotelMode()) {
                        // This launch uses the fragment's lifecycleScope, not the view's, so it is
                        // tied to the fragment's lifecycle rather than the view's.
                        lifecycleScope.launch {
                            viewModel.getMyCouponDetailList(mCustomCompanySeq).collect()
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logFailure(e)
            }
        } catch (e: Exception) {
            ErrorLogger.logFailure(e)
        }
    }

    private fun initView() {
        try {
            binding!!.apply {
                recyclerViewMyCoupon.layoutManager = LinearLayoutManager(requireContext())
                // Tapping an item opens DialogCouponDetail; its trailing callback collects
                // getMyCouponDetailList again in the fragment's lifecycleScope, whatever the hotel
                // mode.
                couponAdapter = AdapterCouponList(false, mCustomCompanySeq, "0", onClickItem = { coupon ->
                    DialogCouponDetail(
                        context = requireContext(),
                        lifecycleOwner = viewLifecycleOwner,
                        item = coupon,
                        mViewModel = viewModel,
                        userId = mCustomCompanySeq,
                        userName = coupon.hotel_seq?.toString(),
                        {
                            lifecycleScope.launch {
                                viewModel.getMyCouponDetailList(mCustomCompanySeq).collect()
                            }
                        }
                    ).show()
                })
                recyclerViewMyCoupon.adapter = couponAdapter
            }
        } catch (e: Exception) {
            ErrorLogger.logFailure(e)
        }
    }

    private fun setEvent() {
        try {
            binding!!.apply {
                imageButtonClose.setSafeOnClickListener {
                    dismiss()
                }

                // Swiping the view away runs the same onCloseAction the base dialog provides.
                swipeDismiss.mCloseAction = onCloseAction

                cardViewAddCoupon.setSafeOnClickListener {
                    // The add dialog gets showError as its error callback and is shown on the
                    // parent fragment manager without a tag.
                    DialogAddCoupon(::showError).show(parentFragmentManager, null)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logFailure(e)
        }
    }

    inner class CouponListCollector(
        private val detail: DFragmentMyCouponDetail,
    ) : FlowCollector<List<Coupon>> {
        override suspend fun emit(value: List<Coupon>) {
            // binding!! throws if an emission arrives after onDestroyView, which the view-scoped
            // collection prevents.
            detail.binding!!.apply {
                // Only coupons that have not been used yet are counted
                textViewCount.text = CouponFormatter.toPriceFormat(value.filter { it.is_use != 1 }.size)
                detail.couponAdapter?.submitList(value.sortedWith(CouponUseComparator()))

                // The empty label's visibility flag is true only when the emitted list has no
                // coupons.
                textViewNoContents.setViewVisibility(value.isEmpty())
            }
        }
    }

    inner class CouponUseComparator : Comparator<Coupon> {
        override fun compare(o1: Coupon, o2: Coupon): Int {
            // Ascending by is_use puts unused (0) coupons before used (1) ones; sortedWith is
            // stable, so coupons with equal values keep their emitted order.
            return compareValues(o1.is_use, o2.is_use)
        }
    }
}
