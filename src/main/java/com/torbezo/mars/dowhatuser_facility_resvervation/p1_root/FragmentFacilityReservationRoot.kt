/*
 * Displays a list of facilities in a RecyclerView and opens dialogs from it. The first view
 * creation and each pull-to-refresh call loadList, which runs the view model's load flow and shows
 * any error. The rows come from collecting viewModel.listState into the adapter. The adapter's
 * callbacks show a detail, category or media dialog on the parent fragment manager. The binding
 * exists only between onCreateView and onDestroyView, so later callbacks read it with safe calls.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p1_root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation.p1_root.adapter.ListAdapterFRFacilityList
import com.torbezo.mars.dowhatuser_facility_resvervation.p1_root.presentation.FRRootViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.DFragmentFrDetail
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.DFragmentFrCategory
import com.torbezo.mars.mediaviewer.DFragmentCommonMediaViewer
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import ie.FragmentFacilityReservationRootBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class FragmentFacilityReservationRoot : BaseFragment() {
    companion object {}

    /**
     * Set in onCreateView and reset to null in onDestroyView; null outside that window.
     */
    private var binding: FragmentFacilityReservationRootBinding? = null

    private var adapter: ListAdapterFRFacilityList? = null

    private val viewModel: FRRootViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            initView(view)
            try {
                binding!!.swipeRefreshLayout.setOnRefreshListener { loadList() }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            loadList()
            try {
                // The collection is suspended while the fragment is below STARTED and resumes when
                // it is started again.
                lifecycleScope.launchWhenStarted {
                    launch {
                        viewModel.listState.collect {
                            adapter?.submitList(it)
                            // The list's emptiness is the visibility flag, so an empty list
                            // toggles the no-contents text the opposite way from a non-empty one.
                            binding?.textViewNoContents?.run { setViewVisibility(it.isEmpty()) }
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun initView(view: View) {
        try {
            binding!!.recyclerViewList.layoutManager = LinearLayoutManager(requireContext())
            // The callbacks are positional: item tap opens detail, the second opens the category
            // dialog, and the third opens the media viewer for a URL.
            adapter = ListAdapterFRFacilityList(
                { item ->
                    DFragmentFrDetail(item).show(parentFragmentManager, null)
                }, { item ->
                    try {
                        // A missing outlet title becomes an empty string and a missing outlet_seq
                        // becomes 0.
                        DFragmentFrCategory(item.outlet_title.orEmpty(), item.outlet_seq ?: 0).show(parentFragmentManager, null)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                },
                { url ->
                    try {
                        DFragmentCommonMediaViewer(arrayListOf(CommonGalleryDataModel(url)), false).show(parentFragmentManager, null)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                })
            binding!!.recyclerViewList.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun loadList() = lifecycleScope.launchWhenStarted {
        // Emitted values are discarded; the rows shown come only from listState. A failure is
        // localized and shown as a message instead of propagating.
        viewModel.loadList().catch {
            ErrorLogger.setErrorMessage(requireContext(), LanguageUtils.localizeException(it))
        }.onCompletion {
            binding?.swipeRefreshLayout?.isRefreshing = false
        }.collect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentFacilityReservationRootBinding.inflate(inflater, container, false)
        return binding!!.root
    }
}
