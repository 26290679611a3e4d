/*
 * Shows a swipeable tutorial with five indicator dots in a dialog whose current page is kept in a
 * shared view model. onCreateView builds the binding by hand, and onViewCreated then wires up the
 * pager, the close button and two collectors that run while the fragment is resumed. A swipe posts
 * the page to the view model. pageIndexFlow then drives PageSelectionCollector, which moves the
 * pager and updates the dots and background, and a true on dismissedFlow closes the dialog through
 * DismissCollector. The binding exists only between onCreateView and onDestroyView.
 */
package com.torbezo.dowhatuser_preview.p1_tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.torbezo.dowhatuser_preview.R
import com.torbezo.dowhatuser_preview.p1_tutorial.presentation.TutorialViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import kotlin.LazyThreadSafetyMode
import androidx.viewbinding.ViewBindings
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

import mars.nomad.com.dowhatuser_common.base.UserBaseDialogFragment
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss

import logging.ErrorLogger

import transformer.PageTransformer

import databinding.TutorialBinding

import pager.TutorialPagerAdapter

class DFragmentTutorial: UserBaseDialogFragment(2) {


    /**
     * Resolved from Koin on first use and shared with the host activity, so page state outlives
     * this view. No locking is used because it is read only from lifecycle callbacks and
     * main-thread coroutines.
     */
    private val viewModel: TutorialViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(TutorialViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {

        val from = inflater.inflate(R.layout.fragment_tutorial, container, false)
        // The layout root must be a FrameLayoutSwipeDismiss; any other root type throws
        // ClassCastException here.
        val frameLayoutSwipeDismiss = (from as FrameLayoutSwipeDismiss)

        // Reports the first required view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(from.resources.getResourceName(id)))

        // Each lookup throws with the resource name if the ID is absent, so a broken layout fails
        // here rather than later.
        val findViewById = ViewBindings.findChildViewById(from, R.id.imageViewClose) as ImageView? ?: missingView(R.id.imageViewClose)
        val imageViewDot1 = ViewBindings.findChildViewById(from, R.id.imageViewDot1) as ImageView? ?: missingView(R.id.imageViewDot1)
        val imageViewDot2 = ViewBindings.findChildViewById(from, R.id.imageViewDot2) as ImageView? ?: missingView(R.id.imageViewDot2)
        val imageViewDot3 = ViewBindings.findChildViewById(from, R.id.imageViewDot3) as ImageView? ?: missingView(R.id.imageViewDot3)
        val imageViewDot4 = ViewBindings.findChildViewById(from, R.id.imageViewDot4) as ImageView? ?: missingView(R.id.imageViewDot4)
        val imageViewDot5 = ViewBindings.findChildViewById(from, R.id.imageViewDot5) as ImageView? ?: missingView(R.id.imageViewDot5)
        val linearLayoutRoot = ViewBindings.findChildViewById(from, R.id.linearLayoutRoot) as LinearLayout? ?: missingView(R.id.linearLayoutRoot)

        val viewPagerTutorial: ViewPager2 = ViewBindings.findChildViewById(from, R.id.viewPagerTutorial) as ViewPager2? ?: missingView(R.id.viewPagerTutorial)
        // The same root view is passed for both of the first two arguments.
        binding = TutorialBinding(
            frameLayoutSwipeDismiss,
            frameLayoutSwipeDismiss,
            findViewById,
            imageViewDot1,
            imageViewDot2,
            imageViewDot3,
            imageViewDot4,
            imageViewDot5,
            linearLayoutRoot,
            viewPagerTutorial
        )
        return frameLayoutSwipeDismiss
    }

    /**
     * Public so that the collectors can reach the views. It is set to null in onDestroyView, and
     * after that every binding!! here and in the collectors throws.
     */
    var binding: TutorialBinding? = null
    private var pagerAdapter: TutorialPagerAdapter? = null


    private fun setupViewPager() {
        try {

            pagerAdapter = TutorialPagerAdapter(
                childFragmentManager,
                lifecycle,
            )

            binding!!.viewPagerTutorial.apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                setPageTransformer(PageTransformer())
                // Every page the user lands on is reported to the view model, and that is what
                // feeds pageIndexFlow.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(pos: Int) {
                        try {
                            ErrorLogger.log("[220310] onPageSelected :$pos")

                            viewModel.postCurrentPage(pos)
                        }
                        catch (error: Exception) {
                            ErrorLogger.logError(error)
                        }
                    }
                })

                adapter = pagerAdapter
                // The adapter is set first because ViewPager2 ignores setCurrentItem without one.
                // The saved page is restored without animation, and a null flow value throws into
                // the catch below.
                setCurrentItem(viewModel.pageIndexFlow.value!! , false)

            }

        }
        catch (e: Exception) {
            ErrorLogger.logError(e)
        }

    }

    private fun setupCloseButton() {
        try {

            // The button closes the dialog through dismiss(); swipe-to-close uses the
            // onCloseAction assigned next.
            binding!!.imageViewClose.setSafeOnClickListener {
                dismiss()
            }

            // Handle close action
            binding!!.frameLayoutRoot.mCloseAction = onCloseAction
        }
        catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        try {

            setStatusBarAppearance(false)

            applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.linearLayoutRoot)

            setupViewPager()

            setupCloseButton()

            try {

                // launchWhenResumed pauses collection while the fragment is not resumed. This try
                // only guards starting the coroutines, not exceptions thrown later inside a
                // collector.
                this@DFragmentTutorial.lifecycleScope.launchWhenResumed {
                    viewModel.pageIndexFlow.collect(
                        PageSelectionCollector(tutorial = this@DFragmentTutorial)
                    )
                }

                this@DFragmentTutorial.lifecycleScope.launchWhenResumed {
                    viewModel.dismissedFlow.collect(
                        DismissCollector(tutorial = this@DFragmentTutorial)
                    )
                }

            }
            catch (e: Exception) {
                ErrorLogger.logError(e)
            }



        }
        catch (e: Exception) {
            ErrorLogger.logError(e)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared view model before dropping the binding, because that view model
        // outlives this view.
        viewModel.clearData()
        binding = null
    }

    companion object {
        private val INITIAL_PAGE = 0
    }

}
