/*
 * Shows a scrollable stamp history list with pull-to-refresh and an empty-state text. onCreateView
 * inflates the binding, and onViewCreated then builds the RecyclerView and adapter, wires refresh
 * and scrolling, loads the first page and starts collecting viewModel.stampLogs. Each emitted list
 * replaces the adapter's contents, and an empty list shows textViewNoContents. A StampPushEvent
 * delivered on the main thread also reloads from the first page. Setup must run before collection
 * so the adapter exists, and the binding is only valid between onCreateView and onDestroyView.
 */
package com.torbezo.mars.dowhatuser_stamp.ui.fragment

import app.stamp.adapter.StampHistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.mars.dowhatuser_stamp.ui.presentation.StampViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.FragmentStampHistoryBinding
import org.greenrobot.eventbus.Subscribe as EventBusSubscribe
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.event.StampPushEvent
import mars.nomad.com.l2_baseview.BaseFragment
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentStampHistory : BaseFragment() {
    /**
     * Non-null only while the view exists, so the !! accesses below hold only inside that window.
     */
    private var binding: FragmentStampHistoryBinding? = null
    private val viewModel by viewModel<StampViewModel>()

    /**
     * Created in setupRecyclerView, and the collector's safe call skips submissions if setup
     * failed.
     */
    private var adapter: StampHistoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentStampHistoryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Exceptions are logged, so a failed reload never propagates out of the event handler.
     */
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onStampPushEvent(event: StampPushEvent) {
        try {
            loadList(true)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            setupRecyclerView(view)

            try {
                binding!!.swipeRefreshLayout.setOnRefreshListener { loadList(true) }

                binding!!.recyclerViewHistory.addOnScrollListener(HistoryScrollListener(this))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            loadList(true)

            // Tied to the view lifecycle, so collection stops when the view is destroyed and
            // restarts when it is recreated.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.stampLogs.collect {
                    val textVisibility = it.isEmpty()
                    binding!!.textViewNoContents.setViewVisibleOrHidden(textVisibility)
                    adapter?.submitList(it)
                }
            }

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * This runs in the fragment's scope, not the view's, so it can finish after onDestroyView. The
     * empty collect only drives the flow and discards its values, and handleFailure receives any
     * error.
     */
    fun loadList(isFirst: Boolean) = lifecycleScope.launch {
        viewModel.getStampLog(isFirst).catch(handleFailure())
            .onCompletion {
                // The view may already be destroyed when loading finishes
                binding?.run {
                    this.swipeRefreshLayout.isRefreshing = false
                }

            }
            .collect()

    }

    fun setupRecyclerView(view: View) {
        try {
            binding!!.recyclerViewHistory.layoutManager = LinearLayoutManager(requireContext())
            adapter = StampHistoryAdapter(requireContext())
            binding!!.recyclerViewHistory.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the destroyed view hierarchy is not retained while the fragment lives
        // on.
        binding = null
    }

    companion object
}
