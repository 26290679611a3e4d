/*
 * A dialog fragment that shows stamp content in a ViewPager2 with two card buttons acting as tabs.
 * Card clicks and page swipes both go through selectTab, which moves the pager and recolors the
 * cards and their labels. The view binding exists only from onCreateView until onDestroyView
 * clears it. Setup therefore runs in onViewCreated, and any exception during setup is caught and
 * dropped.
 */
package com.torbezo.mars.dowhatuser_stamp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.mars.dowhatuser_stamp.databinding.FragmentStampBinding
import com.torbezo.mars.nsdefaultprojectsettings.R as SettingsR
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import app.stamp.adapter.StampPagerAdapter

class DFragmentStamp : BaseDialogFragment(2) {

    /**
     * This is nullable so onDestroyView can release it, and every access uses !!. Code touching it
     * must run only while the view exists.
     */
    private var binding: FragmentStampBinding? = null
    /**
     * This is assigned in setupViewPager, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: StampPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStampBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four steps share one try block. An exception in the status bar or inset handling
        // therefore skips pager and listener setup entirely.
        try {
            refreshStatusBarAppearance()
            applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.frameLayoutTopBar)

            setupViewPager()
            setupListeners()
        } catch (e: Exception) {
            // setup failures are ignored
        }
    }

    private fun setupViewPager() {
        try {
            pagerAdapter = StampPagerAdapter(childFragmentManager, lifecycle)
            binding!!.viewPagerStamp.adapter = pagerAdapter
            // The first tab is selected before the page callback is registered. This call only
            // sets the pager and paints the first tab's colors.
            selectTab(DEFAULT_TAB)
        } catch (e: Exception) {
            // setup failures are ignored
        }
    }

    private fun setupListeners() {
        try {
            binding!!.frameLayoutRoot.mCloseAction = onCloseAction
            binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }

            binding!!.cardViewStamp.setSafeOnClickListener {
                selectTab(DEFAULT_TAB)
            }

            binding!!.cardViewStampHistory.setSafeOnClickListener {
                // A card click sets currentItem, which can fire onPageSelected and call selectTab
                // again with the same position. The repeated recoloring gives the same result.
                selectTab(1)
            }

            binding!!.viewPagerStamp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectTab(position)
                }
            })
        } catch (e: Exception) {
            // setup failures are ignored
        }
    }

    /**
     * Position 0 highlights the stamp card and text with colorPrimaryDoWhat and dims the history
     * ones with colorDD. Every other position swaps them. For example, selectTab(1) moves to page
     * 1 and paints the history card in the primary color.
     */
    private fun selectTab(position: Int) {
        binding!!.viewPagerStamp.currentItem = position

        if (position == 0) {
            binding!!.cardViewStamp.setCardBackgroundColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorPrimaryDoWhat))
            binding!!.cardViewStampHistory.setCardBackgroundColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorDD))
            binding!!.textViewStamp.setTextColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorPrimaryDoWhat))
            binding!!.textViewHistory.setTextColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorDD))
        } else {
            binding!!.cardViewStamp.setCardBackgroundColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorDD))
            binding!!.cardViewStampHistory.setCardBackgroundColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorPrimaryDoWhat))
            binding!!.textViewStamp.setTextColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorDD))
            binding!!.textViewHistory.setTextColor(ContextCompat.getColor(requireContext(), SettingsR.color.colorPrimaryDoWhat))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared after super so later !! accesses fail rather than holding the destroyed view.
        binding = null
    }

    companion object {
        /**
         * Zero is the stamp tab, because selectTab's first branch checks position == 0.
         */
        private  const val DEFAULT_TAB = 0
    }
}
