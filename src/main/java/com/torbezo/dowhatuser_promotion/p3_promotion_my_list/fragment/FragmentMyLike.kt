/*
 * Shows the user's liked promotions in a list where each row can be opened in a detail dialog or
 * removed after confirmation. Once the view exists, the fragment builds the adapter, attaches a
 * scroll listener and starts the first load. The list comes back through the view model's
 * currentListState flow, which refreshes the adapter and the empty-state text. A deletion's
 * results go to a view model shared through Koin, and events from it are passed back into this
 * screen's list through updateList.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.adapter.ListAdapterMyPromotion
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.presentation.MyLikeViewModel
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.FragmentMyPromotionBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.NsAlertDialog
import logging.ErrorLogger

class FragmentMyLike : BaseFragment() {

    /**
     * Nullable because the view can be torn down while the fragment lives; set in onCreateView and
     * cleared in onDestroyView(), so the binding!! uses only hold between those two points.
     */
    private var binding: FragmentMyPromotionBinding? = null
    private var adapter: ListAdapterMyPromotion? = null

    /**
     * Created on first access; NONE skips locking, so this must only be read from the main thread.
     */
    private val viewModel: MyLikeViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel(MyLikeViewModel::class) }
    /**
     * getSharedViewModel is scoped to the host activity, so this instance is shared with the
     * activity's other fragments.
     */
    private val sharedViewModel: PromotionSharedViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel(PromotionSharedViewModel::class) }

    companion object { fun newInstance() = FragmentMyLike() }

    /**
     * Needs binding to be set, so it is only valid after onCreateView; a failure is logged, and
     * the recycler may then have no adapter.
     */
    fun initView(view: View) {
        try {
            // showDeleteButton is true, so rows offer removal, and only the confirm choice of the
            // dialog runs deleteItem.
            adapter = ListAdapterMyPromotion(
                context = requireContext(),
                showDeleteButton = true ,
                onDeleteClick = { item ->
                    // ask for confirmation before removing the item from the liked list
                    NsAlertDialog.showTwoChoiceDialog(
                        context = requireContext(),
                        message = LanguageUtils.getLocalizedText("myhotel_18_promotion_31", "찜리스트에서 제외하시겠습니까?"),
                        confirmTxt = LanguageUtils.getLocalizedText("common_ok_01", "확인"),
                        cancelTxt = LanguageUtils.getLocalizedText("common_cancel_01", "취소"),
                        onClick = { deleteItem(item) }
                    )
                },
                onItemClick = {  item ->
                    DFragmentPromotionDetail(item).show(childFragmentManager,null)
                }
            )
            // Assigned after the adapter exists, so the recycler never gets a null adapter from
            // this path.
            binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding!!.recyclerView.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.instance.exceptionLogging(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyPromotionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Runs first so that adapter is non-null before the collector below submits lists to
            // it.
            initView(view)
            // Each step has its own try, so a failure in one is logged without skipping the later
            // steps.
            try {
                binding!!.recyclerView.addOnScrollListener(LoadMoreScrollListener (this@FragmentMyLike))
            } catch (e: Exception) {
                ErrorLogger.instance.exceptionLogging(e)
            }
            try {
                // Tied to the view's lifecycle, so collection ends at onDestroyView before binding
                // is cleared; it is suspended while the fragment is not resumed.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    viewModel.currentListState.collect { list ->
                        adapter?.submitList(list)
                        binding!!.textViewNoContents
                            .setViewVisibility(list.isEmpty())
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.instance.exceptionLogging(e)
            }
            // Passes true to mark the first load; rows arrive through currentListState, not
            // through this call.
            loadList(true)
        } catch (e: Exception) {
            ErrorLogger.instance.exceptionLogging(e)
        }
    }

    /**
     * Uses the fragment's lifecycleScope, not the view's, and never touches binding.
     */
    private fun deleteItem(item: PromotionItem) {
        lifecycleScope.launchWhenResumed {
            try {
                // Errors become a localized message, and each value the flow emits is sent to the
                // shared view model as an event.
                viewModel.deleteItem(item)
                    .catch { error -> showErrorMessage(LanguageUtils.localizeException(error)) }
                    .collect { sharedViewModel.produceEvent(it)}
            } catch (e: Exception) {
                ErrorLogger.instance.exceptionLogging(e)
            }
        }
    }

    /**
     * The flow is collected without a handler only for its side effects, and the listing reaches
     * the screen through currentListState.
     */
    fun loadList(isFirst: Boolean) {
        lifecycleScope.launchWhenResumed {
            try {
                viewModel.loadList(isFirst)
                    .catch { error -> showErrorMessage(LanguageUtils.localizeException(error)) }
                    .collect()
                // keep the list in sync with items changed on other screens
                this@FragmentMyLike.lifecycleScope.launchWhenResumed {
                    sharedViewModel.subscribeEvent { item ->
                        viewModel.updateList(item)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.instance.exceptionLogging(e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; adapter is kept, and initView builds a new one for the next
        // view.
        binding = null
    }
}
