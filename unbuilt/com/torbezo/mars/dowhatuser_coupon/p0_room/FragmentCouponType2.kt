/*
 * Shows coupon pages in a ViewPager under a header that follows the current page. onCreateView
 * inflates and binds the layout. onViewCreated wires the pager to the header and collects a
 * used-coupon count from a view model shared through Koin. onDestroyView drops the binding, so
 * setupViewPager must run between those two callbacks.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.dowhatuser_coupon.p0_room.adapter.CouponTypePagerAdapter
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponType2ParentViewModel
import app.coupon.binding.FragmentCouponType2Binding
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.view.HeaderPageChangeListener
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentCouponType2 : BaseFragment() {
    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses in setupViewPager throw if
     * called outside that span.
     */
    private var binding : FragmentCouponType2Binding? = null
    private var adapter: CouponTypePagerAdapter? = null
    /**
     * Koin's sharedViewModel scopes this to the host activity, so the count is shared with other
     * fragments of that activity.
     */
    private val viewModel: CouponType2ParentViewModel by sharedViewModel()

    fun setupViewPager(
        view: View
    ) {
        try {
            // Pages are hosted as child fragments tied to this fragment's lifecycle.
            adapter = CouponTypePagerAdapter(childFragmentManager, lifecycle)
            binding!!.viewPagerCoupon.adapter = adapter
            val header = binding!!.layoutHeaderCoupon
            val pager = binding!!.viewPagerCoupon
            // Link the header to the pager so it follows page changes
            try {
                // header.pager lets the header reach the pager, while the registered listener
                // forwards page changes back to the header.
                header.pager = pager
                pager.registerOnPageChangeCallback(
                    HeaderPageChangeListener(
                        header
                    )
                )
            } catch (e: Exception) {
                ErrorLogger.logError(view, e)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(view, e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_coupon_type2, container, false)
        binding = FragmentCouponType2Binding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // With the white status bar setting, the header is hidden and the status bar turned
            // white before the pager is built.
            if (DoWhatUserConstants.useWhiteStatusBar()) {
                setHeaderVisible(false)
                setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
            }
            setupViewPager(view)
            // Collection runs only while the fragment is at least STARTED and is suspended below
            // that.
            lifecycleScope.launchWhenStarted {
                launch {
                    // Show the view model's count on the header's first menu
                    viewModel.usedCouponCountFlow.collect { cnt ->
                        binding?.layoutHeaderCoupon?.setMenuCnt1(cnt)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(view, e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The collector's safe calls on binding skip header updates once this is null.
        binding = null
    }

}
