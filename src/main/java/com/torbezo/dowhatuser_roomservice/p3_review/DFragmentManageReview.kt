/*
 * Shows a dialog with a ViewPager2 and two tab cards, cardViewCanReview and cardViewMyReview.
 * onViewCreated sets the status bar and insets, then the pager, then the listeners. Card taps and
 * page swipes both go through selectTab, which moves the pager and recolors both cards and their
 * labels so the active one uses colorPrimaryDoWhat. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.torbezo.dowhatuser_roomservice.p3_review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.dowhatuser_roomservice.p3_review.adapter.ReviewPagerAdapter
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import review.percent.FragmentManageReviewBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

class DFragmentManageReview() : BaseDialogFragment()
{
    /**
     * Set in onCreateView and cleared in onDestroyView, so any binding!! reached after the view is
     * destroyed throws.
     */
    private var binding : FragmentManageReviewBinding? = null
    private var pagerAdapter : ReviewPagerAdapter? = null

    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View
    {
        val view = inflater.inflate(R.layout.fragment_manage_review, container, false)
        binding = FragmentManageReviewBinding.bind(view)

        return binding!!.root
    }

    override fun onViewCreated(
        view : View,
        savedInstanceState : Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)
        try
        {
            refreshStatusBarAppearance()

            applyLayoutInsets(binding!!.frameLayoutContainer, binding!!.frameLayoutTopBar)

            // The adapter is attached and tab 0 selected before the page callback is registered,
            // so that first selection runs selectTab directly.
            setupViewPager()
            setupListeners()
        } catch (e : Exception)
        {
            // A failure anywhere in setup is logged, which leaves the dialog only partly
            // configured.
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    private fun setupViewPager()
    {
        try
        {
            pagerAdapter = ReviewPagerAdapter(childFragmentManager, lifecycle)

            binding!!.viewPagerOrderHistory.adapter = pagerAdapter

            // Starts on the first page with its card highlighted.
            selectTab(index = 0)
        } catch (e : Exception)
        {
            ErrorLogger.log(e)
        }
    }

    private fun setupListeners()
    {
        try
        {
            binding!!.imageButtonClose.setSafeOnClickListener {

                dismiss()
            }

            binding!!.swipeDismiss.mCloseAction = onCloseAction

            binding!!.viewPagerOrderHistory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback()
            {
                override fun onPageSelected(position : Int)
                {
                    // Keeps the card colors in step when the user swipes between pages.
                    selectTab(position)
                }
            })

            binding!!.cardViewCanReview.setSafeOnClickListener {

                // Setting currentItem can fire onPageSelected, which calls selectTab again with
                // the same index and reapplies the same colors.
                selectTab(index = 0)
            }

            binding!!.cardViewMyReview.setSafeOnClickListener {

                selectTab(index = 1)
            }
        } catch (e : Exception)
        {
            ErrorLogger.log(e)
        }
    }

    /**
     * Index 0 highlights cardViewCanReview and its label, and any other index highlights
     * cardViewMyReview. For example, selectTab(1) turns the second card colorPrimaryDoWhat and the
     * first colorDD.
     */
    private fun selectTab(index : Int)
    {
        // 뷰페이저 위치 설정
        binding!!.viewPagerOrderHistory.currentItem = index

        // 초기화
        when(index)
        {
            0 ->
            {
                binding!!.cardViewCanReview.setCardBackgroundColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat))
                binding!!.cardViewMyReview.setCardBackgroundColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorDD))
                binding!!.textViewWriteReview.setTextColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat))
                binding!!.textViewMyReview.setTextColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorDD))
            }
            else ->
            {
                binding!!.cardViewCanReview.setCardBackgroundColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorDD))
                binding!!.cardViewMyReview.setCardBackgroundColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat))
                binding!!.textViewWriteReview.setTextColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorDD))
                binding!!.textViewMyReview.setTextColor(ContextCompat.getColor(requireContext(), com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat))
            }
        }
    }
}
