/*
 * Shows the user's own reviews in a list where each review can be deleted and more load on scroll.
 * onCreateView creates the binding, then onViewCreated wires the adapter and scroll listener,
 * starts the first load and observes the view model's currentReviewList. Loads only trigger the
 * view model: rows reach the adapter through currentReviewList, not through the flow that loadData
 * collects.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p3_review.adapter.AdapterMyReview
import com.torbezo.dowhatuser_roomservice.p3_review.presentation.RoomServiceReviewViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import review.percent.FragmentMyReviewBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentMyReview : BaseFragment() {

    companion object

    private var binding: FragmentMyReviewBinding? = null
    private var adapter: AdapterMyReview? = null
    private val viewModel: RoomServiceReviewViewModel by viewModel()

    fun initView(view: View) {
        try {
            binding!!.recyclerViewMyReview.layoutManager = LinearLayoutManager(requireContext())
            // When a row asks to be deleted, a successful delete reloads the list from the start.
            // A failure shows a localized error toast and skips the reload.
            adapter = AdapterMyReview { item ->
                lifecycleScope.launch {
                    viewModel.deleteReview(item.order_review_seq)
                        .catch { e -> showErrorToast(LanguageUtils.localized(e)) }
                        .collect {
                            loadData(true)
                        }
                }
            }
            binding!!.recyclerViewMyReview.adapter = adapter
        }catch (e : Exception){
            ErrorLogger.log(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentMyReviewBinding.inflate(inflater,container,false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initView(view)
            try {
                // LoadMoreScrollListener calls loadData(false) once the list is idle and cannot
                // scroll further down.
                binding!!.recyclerViewMyReview.addOnScrollListener(LoadMoreScrollListener(this))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            loadData(true)
            // Scoped to the view's lifecycle, so the collection stops with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.currentReviewList.collect {
                    // Throws if a list arrives after onDestroyView has cleared the binding.
                    val binding = checkNotNull(binding)
                    binding.textViewNoContents.setViewVisibleOrHidden(it.isEmpty())
                    adapter?.submitList(it)
                }
            }
        }catch (e : Exception){
            ErrorLogger.log(e)
        }
    }

    /**
     * Collects the flow only for its side effects and discards the emitted values. The loading
     * indicator starts on collection, stops on completion or error, and errors go to catchFlow.
     */
    fun loadData(isFirst: Boolean) = lifecycleScope.launch {
        viewModel.loadReviewList(0, isFirst, true)
            .catch(catchFlow())
            .onStart(startLoadingFlow())
            .onCompletion(stopLoadingFlow())
            .collect()
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // initView and the collector both dereference binding, so they must only run between
        // onCreateView and this point.
        binding = null
    }

}
