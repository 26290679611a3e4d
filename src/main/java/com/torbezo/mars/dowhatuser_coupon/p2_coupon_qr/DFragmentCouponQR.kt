/*
 * Shows a dialog with two coupon pages, pool and breakfast, held in a ViewPager2 whose swiping is
 * turned off, so the two card tabs above it are the only way to switch pages. onViewCreated styles
 * the status bar first. It then runs setupPager before bindClicks, so the adapter is in place
 * before the page callback is registered. A tab click and the pager's page callback both go
 * through selectTab, which moves the pager and swaps the highlight colours.
 */
package com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr

import adapter.CouponPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import app.coupon.binding.FragmentCouponQrBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

class DFragmentCouponQR : BaseDialogFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; every use dereferences it
     * with !!, so these methods must only run while the view exists.
     */
    private var binding: FragmentCouponQrBinding? = null

    /**
     * Built with the child fragment manager and this fragment's lifecycle, so the coupon pages it
     * creates belong to this dialog.
     */
    private var pagerAdapter: CouponPagerAdapter? = null

    private fun setupPager() {
        try {
            pagerAdapter = CouponPagerAdapter(childFragmentManager, lifecycle)
            binding!!.viewPagerCoupon.adapter = pagerAdapter

            // 기본: Pool 탭
            binding!!.viewPagerCoupon.currentItem = 0

            // 사용자 스와이프 막기 (탭 클릭으로만 제어)
            binding!!.viewPagerCoupon.isUserInputEnabled = false
        } catch (e: Exception) {
            // A failure while building the pager is logged rather than rethrown, so the dialog
            // still opens.
            ErrorLogger.captureException(e)
        }
    }

    /**
     * Index 0 highlights the pool card and text in the primary colour and greys the breakfast ones
     * with colorDD; any other index, such as 1, does the reverse.
     */
    private fun selectTab(index: Int) {
        binding!!.viewPagerCoupon.currentItem = index

        if (index == 0) {
            binding!!.cardViewPool.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimaryDoWhat)
            )
            binding!!.cardViewBreakfast.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorDD)
            )
            binding!!.textViewPool.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimaryDoWhat)
            )
            binding!!.textViewBreakfast.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorDD)
            )
        } else {
            binding!!.cardViewPool.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorDD)
            )
            binding!!.cardViewBreakfast.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimaryDoWhat)
            )
            binding!!.textViewPool.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorDD)
            )
            binding!!.textViewBreakfast.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimaryDoWhat)
            )
        }
    }

    private fun bindClicks() {
        try {
            // Closing the dialog also runs onDestroyView, which clears the binding.
            binding!!.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }

            // Moving to a different page also fires onPageSelected, which calls selectTab again
            // with the same index, so the colours end in the same state.
            binding!!.cardViewPool.setSafeOnClickListener {
                selectTab(0)
            }

            binding!!.cardViewBreakfast.setSafeOnClickListener {
                selectTab(1)
            }

            // Keeps the tab colours in step with the pager on every page change, including the
            // ones selectTab makes itself.
            binding!!.viewPagerCoupon.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectTab(position)
                }
            })
        } catch (e: Exception) {
            ErrorLogger.captureException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the returned root is attached by the
        // fragment framework.
        binding = FragmentCouponQrBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(R.color.colorBg)

            setupPager()
            bindClicks()

        } catch (e: Exception) {
            ErrorLogger.captureException(e)
        }
    }
}
