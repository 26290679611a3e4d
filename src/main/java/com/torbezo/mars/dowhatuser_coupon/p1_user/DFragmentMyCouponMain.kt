/*
 * Shows the user's coupons grouped by company in a swipe-dismissable dialog. The binding is built
 * by hand in onCreateView. onViewCreated then sets the status bar, the list adapter and the close
 * actions, and starts a load through the shared view model. The list that comes back is observed
 * from the view model's myCouponList and pushed into the adapter. Tapping a company fetches its
 * coupon details and then opens DFragmentMyCouponDetail. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.torbezo.mars.dowhatuser_coupon.p1_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.FragmentMyCouponBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.dowhatuser_coupon.p1_user.adapter.AdapterMyCouponList
import com.torbezo.mars.dowhatuser_coupon.p1_user.presentation.MyCouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DFragmentMyCouponMain : mars.nomad.com.l4_dialog.base.BaseDialogFragment() {

    /**
     * Non-null only while the view exists; every binding!! access depends on that window.
     */
    private var binding: databinding.FragmentMyCouponBinding? = null
    private var adapter: AdapterMyCouponList? = null
    /**
     * Koin's sharedViewModel scopes this view model to the hosting activity, so its state can
     * outlive this dialog.
     */
    private val viewModel: MyCouponViewModel by sharedViewModel()

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout root must be a FrameLayoutSwipeDismiss, or the cast on the next line throws
        // ClassCastException.
        val fragment = inflater.inflate(R.layout.fragment_my_coupon, container, false)
        val frameLayoutSwipeDismiss = fragment as mars.nomad.com.l2_baseview.custom_view.FrameLayoutSwipeDismiss
        // Each child lookup falls back to missID, so a missing view fails at creation instead of
        // yielding a null field.
        val imageButtonClose = ViewBindings.findChildViewById<ImageButton>(fragment, R.id.imageButtonClose) ?: fragment.missID(R.id.imageButtonClose)
        val recyclerViewMyCoupon = ViewBindings.findChildViewById<RecyclerView>(fragment, R.id.recyclerViewMyCoupon) ?: fragment.missID(R.id.recyclerViewMyCoupon)
        val textViewNoContents = ViewBindings.findChildViewById<LanguageTextView>(fragment, R.id.textViewNoContents) ?: fragment.missID(R.id.textViewNoContents)
        // The root is passed twice because it serves both as the binding root and as the
        // frameLayoutSwipeDismiss field.
        binding = databinding.FragmentMyCouponBinding(frameLayoutSwipeDismiss, frameLayoutSwipeDismiss, imageButtonClose, recyclerViewMyCoupon, textViewNoContents,)
        return frameLayoutSwipeDismiss
    }

    /**
     * Returning Nothing lets the elvis expressions above produce non-null view types.
     */
    private fun View.missID(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))


    private fun initView() {
        try {
            binding!!.recyclerViewMyCoupon.layoutManager = LinearLayoutManager(requireContext())
            // The detail dialog opens once for every value the detail flow emits. Its sequence
            // argument falls back to 0 when company_seq is null.
            adapter = AdapterMyCouponList(requireContext()) { company ->
                lifecycleScope.launch {
                    viewModel.getMyCouponDetailList(company.company_seq.toString())
                        .collect {
                            DFragmentMyCouponDetail(company.company_name.orEmpty(), (company.company_seq ?: 0).toString()).show(parentFragmentManager, null)
                        }
                }
            }
            binding!!.recyclerViewMyCoupon.adapter = adapter
        } catch (e: Exception) { ErrorLogger.getInstance().e(DFragmentMyCouponMain::class.java.name, e) }
    }

    private fun setEvent() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }
            // A swipe-dismiss of the layout runs the same onCloseAction that the base class
            // provides.
            binding!!.frameLayoutSwipeDismiss.mCloseAction = onCloseAction
        } catch (e: Exception) { ErrorLogger.getInstance().e(DFragmentMyCouponMain::class.java.name, e) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Both branches refresh the status bar; only the chosen color differs.
            val statusBarColor = if (DoWhatUserConstants.isWhiteBackground()) {
                BaseDialogFragment.refreshStatusBar(this)
                com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite
            } else {
                BaseDialogFragment.refreshStatusBar(this)
                com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg
            }
            setStatusBarColor(statusBarColor)

            // initView must run before the list collector below starts, so the adapter exists when
            // the first list arrives.
            initView()
            setEvent()

            // This flow is collected only to trigger the load, and its errors go to catchFlow. The
            // resulting data arrives through myCouponList instead.
            lifecycleScope.launchWhenCreated {
                viewModel.getMyCouponList().catch(catchFlow()).collect()
            }

            try {
                // Collecting on the view lifecycle stops updates once the view is destroyed, which
                // keeps binding!! inside the collector non-null.
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    viewModel.myCouponList
                        .collect {
                            adapter?.submitList(it)
                            // The empty-state text is shown only when the submitted list has no
                            // items.
                            setViewVisibility(binding!!.textViewNoContents, it.isEmpty())
                        }
                }
            } catch (e: Exception) { ErrorLogger.getInstance().e(DFragmentMyCouponMain::class.java.name, e) }
        } catch (e: Exception) { ErrorLogger.getInstance().e(DFragmentMyCouponMain::class.java.name, e) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here drops view references that would otherwise outlive the
        // destroyed view.
        binding = null
    }
}
