/*
 * Shows a dialog where the user types a query and browses matching hotels in a list. Views are
 * inflated in onCreateView. onViewCreated then sets up the list and event handlers, and collects
 * the view model's accumulatedHotelsState, which feeds both the adapter and the empty-state text.
 * Searches start from two places: the keyboard search action, handled by EditorActionHandler with
 * type 0, and an idle stop at the bottom of the list, which calls search(false). All callbacks
 * share the nullable binding, which onDestroyView clears.
 */
package com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.p5_promotion_search_result.DFragmentHotelSearchResult
import com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.adapter.ListAdapterHotelSimpleResult
import com.torbezo.dowhatuser_promotion.p6_promotion_search_with_query.presentation.PromotionSearchWithQueryViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.FragmentPromotionSearchWithQueryBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentPromotionSearchWithQuery : BaseDialogFragment() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * EditorActionHandler sets query on this view model and calls search(true) on it, so it has to
     * stay visible to that class.
     */
    val viewModel: PromotionSearchWithQueryViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses !!, including those
     * in EditorActionHandler, so any use after the view is destroyed throws.
     */
    var binding: FragmentPromotionSearchWithQueryBinding? = null
    /**
     * Set in initViews; the null-safe call in the state collector skips the submit while it is
     * still unset.
     */
    var adapter: ListAdapterHotelSimpleResult? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = FragmentPromotionSearchWithQueryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    fun initViews() {
        try {
            // Tapping a hotel opens a result dialog on the parent fragment manager, with just that
            // one hotel in its list.
            adapter = ListAdapterHotelSimpleResult { hotel ->
                DFragmentHotelSearchResult(mSelectedHotelList = listOf(hotel)).show(parentFragmentManager, null)
            }

            binding!!.recyclerViewResult.layoutManager = LinearLayoutManager(requireContext())
            binding!!.recyclerViewResult.adapter = adapter

            // Focus goes to the query field so typing can start as soon as the dialog opens.
            binding!!.editTextQuery.requestFocus()
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    fun bindEvents() {
        try {
            binding!!.imageViewClose.setSafeOnClickListener {
                dismiss()
            }

            binding!!.frameLayoutSwipeDismiss.mCloseAction = onCloseAction

            // Type 0 selects the promotion search branch of EditorActionHandler, which casts its
            // fragment to this class.
            binding!!.editTextQuery.setOnEditorActionListener(EditorActionHandler(
                this, 0))

            binding!!.recyclerViewResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            try {
                                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                                // The top bar gets a shadow once the scroll offset passes 8: an
                                // offset of 12 gives elevation 4, while 8 or less gives 0.
                                val hasElevation = verticalOffset > 8
                                binding!!.linearLayoutTopWrapper.elevation = if (hasElevation) 4F else 0F
                            } catch (ex: Exception) {
                                ErrorLogger.logException(ex)
                            }
                        }

                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            // canScrollVertically(1) is false when the list cannot move further
                            // down. Together with the idle check, this runs once when scrolling
                            // stops at the bottom rather than on every scroll frame.
                            if (recyclerView.canScrollVertically(1).not()) {
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // Reached the bottom: load the next page
                                    lifecycleScope.launchWhenCreated {
                                        // Passes false here, unlike the true used for a typed
                                        // query. Errors become a localized toast, and collect()
                                        // only drives the flow.
                                        viewModel.search(false)
                                            .catch { exception ->
                                                showToast(LanguageUtils.localizeException(exception))
                                            }
                                            .collect()
                                    }
                                }
                            }
                        }
                    })
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)

            initViews()
            bindEvents()

            try {
                // launchWhenCreated runs in the fragment's lifecycleScope, so the collector is
                // cancelled when the fragment is destroyed.
                lifecycleScope.launchWhenCreated {
                    viewModel.accumulatedHotelsState
                        .collect { value ->
                            adapter?.submitList(value)
                            // The no-contents text is shown only when the emitted list is empty
                            // and is hidden otherwise.
                            binding!!.textViewNoContents.setViewVisibility(isVisible = value.isEmpty())
                        }
                }
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, which also makes later binding!! accesses throw.
        binding = null
    }
}
