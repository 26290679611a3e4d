/*
 * Shows a dialog with the hotels chosen for a search in a horizontal strip, and the matching
 * promotions in a paged vertical list below it. The hotel list passed to the constructor seeds the
 * search-result view model. Each hotelListState emission refreshes the strip and starts a
 * first-page promotion load, and promotionListState then fills the lower list. Tapping a hotel
 * asks the view model to delete it, and reaching the bottom of the results requests the next page.
 * Events from the activity-shared view model are forwarded as like updates.
 */
package com.torbezo.dowhatuser_promotion.p5_promotion_search_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentHotelSearchResultBinding
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.p0_main.dialog.DialogPromotionHeart
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p1_group.adapter.ListAdapterPromotionGroupDetail
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion.p4_promotion_search.adapter.ListAdapterPromotionSelectedHotel
import com.torbezo.dowhatuser_promotion.p5_promotion_search_result.presentation.PromotionSearchResultViewModel
import com.torbezo.dowhatuser_promotion_core.datamodel.PromotionSimpleHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The selected hotels come in through the constructor rather than fragment arguments, and they are
 * read only once, in initView.
 */
class DFragmentHotelSearchResult(
    private val mSelectedHotelList: List<PromotionSimpleHotel>
): BaseDialogFragment() {

    /**
     * Adapter
     */
    private var hotelAdapter: ListAdapterPromotionSelectedHotel? = null
    private var groupAdapter: ListAdapterPromotionGroupDetail? = null


    /**
     * View
     */
    private var binding: FragmentHotelSearchResultBinding? = null


    /**
     * ViewModel
     */
    private val mainViewModelLazy = sharedViewModel<PromotionSharedViewModel>()
    /**
     * This view model is resolved per fragment by Koin, unlike the shared one above, which belongs
     * to the activity, so this dialog keeps its own hotel and promotion state.
     */
    private val searchResultViewModelLazy = viewModel<PromotionSearchResultViewModel>()


    /**
     * Initialization
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in a field so that initView, setEvent and the collectors can reach
        // the views; onDestroyView clears it again.
        val binding = FragmentHotelSearchResultBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        return binding.root
    }


    /**
     * Init
     */
    private fun initView() {
        // Any exception is logged and not rethrown, so a failure part-way leaves the remaining
        // adapters or the initial hotel list unset.
        try {
            // selection list
            hotelAdapter = ListAdapterPromotionSelectedHotel { hotel ->
                lifecycleScope.launchWhenCreated {
                    // The empty collect() runs the deletion flow only for its effects, and catch
                    // sends any failure to showError instead of letting it end the coroutine.
                    getSearchResultViewModel().tryDeleteHotel(hotel)
                        .catch { e ->
                            showError(e)
                        }
                        .collect()
                }
            }
            // The non-null assertion relies on initView being called only from onViewCreated,
            // after onCreateView has stored the binding.
            binding!!.recyclerViewSelection.also {
                it.layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                it.adapter = hotelAdapter
            }

            // promotion list
            groupAdapter = ListAdapterPromotionGroupDetail(
                fragment = this,
                onClickHeart = { item ->
                    DialogPromotionHeart(
                        mPromotionSeq = item.promotion_seq,
                        mPromotionItem = item
                    ).show(childFragmentManager, null)
                },
                onClickItem = { item ->
                    DFragmentPromotionDetail(item).show(
                        childFragmentManager,
                        null
                    )
                }
            )
            binding!!.recyclerViewResult.also {
                it.layoutManager = LinearLayoutManager(
                    requireContext()
                )
                it.adapter = groupAdapter
            }

            // initial list
            getSearchResultViewModel().applyInitialHotelList(mSelectedHotelList)
        } catch (e: Exception) {
            ErrorLogger.writeStackTrace(e)
        }
    }


    /**
     * Event
     */
    private fun setEvent() {
        try {
            // close
            binding!!.imageViewClose.setSafeOnClickListener {
                dismiss()
            }

            // swipe to close
            binding!!.swipeDismiss.mCloseAction = closeAction

            // pagination
            binding!!.recyclerViewResult.addOnScrollListener(
                object: RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // canScrollVertically(1) being false means the list is at its bottom, and
                        // requiring SCROLL_STATE_IDLE triggers the load once the scroll settles
                        // rather than on every movement. Each new idle state at the bottom
                        // requests another page.
                        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            lifecycleScope.launchWhenCreated {
                                // false asks for the next page, unlike the true used when the
                                // hotel list changes.
                                getSearchResultViewModel().loadList(false)
                                    .catch { e ->
                                        showToast(LanguageUtils.getErrorMessage(e))
                                    }
                                    .collect()
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            ErrorLogger.writeStackTrace(e)
        }
    }


    /**
     * Subscribe
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // status bar
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorBg)

            // init
            initView()

            // event
            setEvent()

            // subscribe
            try {
                lifecycleScope.launchWhenCreated {
                    // An empty list is not submitted, so the strip keeps showing its previous
                    // items. The promotion reload below still runs for every emission, empty or
                    // not.
                    getSearchResultViewModel().hotelListState.collect { list ->
                        if(list.isNotEmpty())
                        hotelAdapter?.submitList(list)
                        
                        // Load promotion list after hotel list is updated
                        lifecycleScope.launchWhenCreated {
                            // isFirst = true requests the first page again, because the set of
                            // hotels the results depend on has just changed.
                            getSearchResultViewModel().loadList(
                                isFirst = true
                            ).catch { e ->
                                showToast(LanguageUtils.getErrorMessage(e))
                            }.collect()
                        }
                    }
                }

                lifecycleScope.launchWhenCreated {
                    getSearchResultViewModel().promotionListState.collect { list ->
                        groupAdapter?.submitList(list)
                        // The no-contents message is shown exactly when the submitted promotion
                        // list is empty.
                        binding!!.textViewNoContents.setViewVisibility(list.isEmpty())
                    }
                }

                lifecycleScope.launchWhenCreated {
                    // Every event item from the shared view model is passed to processLikeUpdate
                    // on this fragment's view model.
                    mainViewModelLazy.value.subscribeEvent{ item ->
                        getSearchResultViewModel().processLikeUpdate(item)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.writeStackTrace(e)
            }
        } catch (e: Exception) {
            ErrorLogger.writeStackTrace(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point the binding!! calls would throw, so nothing that uses the views may run
        // once the view is destroyed.
        binding = null
    }


    /**
     * ViewModels
     */
    private fun getSearchResultViewModel(): PromotionSearchResultViewModel {
        // The lazy delegate resolves the view model on first access and returns the same instance
        // on every later call.
        return searchResultViewModelLazy.value
    }
}
