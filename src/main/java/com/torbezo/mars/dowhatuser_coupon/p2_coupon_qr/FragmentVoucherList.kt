/*
 * Shows the vouchers of one type as swipeable pages, or a no-contents message when there are none.
 * onViewCreated reads the type from the arguments and asks VocherViewModel to load the list. It
 * then collects voucherList while the view is at least started, building a fresh pager adapter and
 * toggling visibility on each emission. The binding lives from onCreateView until onDestroyView
 * clears it.
 */
package com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr

import adapter.VoucherPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr.presentation.VocherViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.FragmentVocherListBinding
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.dpToPx

class FragmentVoucherList : BaseFragment() {

    companion object

    /**
     * Koin supplies the view model scoped to this fragment, so the loaded list outlives a view
     * rebuild.
     */
    private val viewModel : VocherViewModel by viewModel()

    private var voucherType : String? = null

    /**
     * Replaced on every list emission, never updated in place.
     */
    private var pagerAdapter : VoucherPagerAdapter? = null

    /** Binding */
    private var binding : FragmentVocherListBinding? = null

    /** Create View */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        /** Binds. */
        binding = FragmentVocherListBinding.bind(
            inflater.inflate(R.layout.fragment_vocher_list, container, false))

        /** Return. */
        return binding!!.root

    }

    /** 뷰 생성 후 */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Types. */
        try { voucherType = arguments?.get("type").toString() } catch (exception: Exception) { ErrorLogger.e(exception) }

        /** start. */
        try {
            /** Vouchers */
            viewModel.getVoucherList(voucherType ?: "")
            /** Launch. */
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                /** Vouchers. */
                viewModel.voucherList.collect { it ->
                    /** Adapters. */
                    pagerAdapter = VoucherPagerAdapter(childFragmentManager, lifecycle, it.toMutableList())
                    /** View Pager. */
                    binding!!.apply {
                        // Attaching a new adapter on each emission rebuilds all pages from the
                        // latest list.
                        viewPagerVoucher.adapter = pagerAdapter
                        // With clipping off, the side padding shows the edges of neighbouring
                        // pages.
                        viewPagerVoucher.clipToPadding = false
                        viewPagerVoucher.clipChildren = false
                        // Keeps one page on each side of the current one created, so those visible
                        // edges are drawn.
                        viewPagerVoucher.offscreenPageLimit = 1
                        viewPagerVoucher.setPadding(dpToPx(viewPagerVoucher.context, 40), dpToPx(viewPagerVoucher.context, 20), dpToPx(viewPagerVoucher.context, 40), dpToPx(viewPagerVoucher.context, 40))
                        // Exactly one of pager and empty text is visible: an empty list hides the
                        // pager and shows the message.
                        setViewGroupVisibleOrHidden(viewPagerVoucher, it.isEmpty().not())
                        setViewVisibleOrHidden(textViewNoContents, it.isEmpty())
                    }
                }
            }
        } catch (exception: Exception) { ErrorLogger.e(exception) }

    }

    /** 뷰 파괴 */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after destruction; any binding!! access after
        // this point throws.
        binding = null
    }

}
