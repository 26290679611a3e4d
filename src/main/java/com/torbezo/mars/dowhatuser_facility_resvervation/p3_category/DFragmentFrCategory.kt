/*
 * Shows an outlet's categories in a dialog and reloads them on pull-to-refresh or when a new date
 * and time are picked. onCreateView inflates the layout. onViewCreated builds the list adapter,
 * wires the click handlers, starts the first load and starts two collectors. One collector feeds
 * the view model's categories into the adapter and the empty-state label; the other turns the view
 * model's date and time into the filter label. loadData only runs the view model's load flow, so
 * its results reach the screen through the categories collector.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.adapter.ListAdapterFrCategory
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrCategoryViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.loadCategoriesFlow
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.DFragmentFrReservation
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory
import com.torbezo.mars.mediaviewer.DFragmentCommonMediaViewer
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate

import databinding.FragmentCategoryBinding

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion

import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import logging.ErrorLogger

import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentFrCategory(
    private val outletName: String = "",
    private val outletSeq: Int = 0,
) :
    BaseDialogFragment() {
    private var _binding: FragmentCategoryBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; coroutine
     * bodies use _binding?. instead, so an emission that arrives after the view is gone changes
     * nothing.
     */
    private val binding get() = _binding!!
    private val viewModel: FrCategoryViewModel by viewModel()
    /**
     * Nullable because it is built in initView once the view exists; the item click handler reads
     * it back to pass along the whole current list.
     */
    private var adapter: ListAdapterFrCategory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initView() {
        try {

            // Stored before any load runs, because onViewCreated calls initView ahead of loadData.
            viewModel.selectedIndex = outletSeq
            binding.textViewTopTitle.text = outletName
            binding.recyclerView.layoutManager =
                LinearLayoutManager(requireContext())
            // Tapping an item opens the reservation dialog with the tapped category and the
            // adapter's current list, or an empty list if the adapter is null; tapping a picture
            // opens the media viewer with that single URL.
            adapter = ListAdapterFrCategory(
                onClickItem = {
                    val itemList = adapter?.currentList ?: ArrayList<FrCategory>()
                    DFragmentFrReservation(
                        outletName,
                        outletSeq,
                        target = it,
                        categoryList = itemList
                    )
                        .show(childFragmentManager, null)
                },
                onClickPicture = { pictureUrl ->
                    DFragmentCommonMediaViewer(
                        arrayListOf(pictureUrl),
                        false,
                    ).show(childFragmentManager, null)
                }
            )
            binding.recyclerView.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun setEvent() {
        try {
            binding.imageViewBack.setSafeOnClickListener {
                dismiss()
            }

            // The swipe-to-dismiss gesture closes the dialog just as the back button does.
            binding.swipeDismiss.mCloseAction = {
                dismiss()
            }
            // The refresh spinner is turned off in loadData's onCompletion, not here.
            binding.swipeRefreshLayout.setOnRefreshListener {
                loadData()
            }
            binding.textViewDateFilter.setSafeOnClickListener {
                // The filter dialog starts from the current date and hour as formatted strings and
                // reports the chosen values back through the trailing lambda.
                DFragmentCategoryFilter(
                    outletSeq,
                    NsDate.dateFormatDate.format(viewModel.date.value),
                    NsDate.dateFormatOnlyHH.format(viewModel.time.value)
                ) { date, time ->
                    date?.date?.let { viewModel.setSelectedDate(it) }
                    // A null date keeps the previous date, but a null time resets the selection to
                    // "00:00"; either way the list is reloaded.
                    viewModel.setSelectedTime(time?.getTimeFormat() ?: "00:00")
                    loadData()
                }.show(childFragmentManager, null)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            setStatusBarColor(R.color.dowhat_bg)
            // initView must run first so the adapter exists before the categories collector
            // submits lists and before the click handlers can open dialogs.
            initView()
            setEvent()
            loadData()
            // Both collectors run only while the fragment is at least started and are suspended
            // otherwise.
            lifecycleScope.launchWhenStarted {
                launch {
                    viewModel.categories.collect { categories ->
                        adapter?.submitList(categories)
                        // The no-contents label is visible only when the emitted list is empty.
                        _binding?.textViewNoContents?.setViewVisibility(categories.isEmpty())
                    }
                }
                launch {
                    // combine emits once both flows have a value and again whenever either one
                    // changes, so picking only a new time still rebuilds the whole label.
                    combine(viewModel.date, viewModel.time) { date, time ->
                        try {
                            // Dates are compared as formatted strings, so only the calendar day
                            // matters; for example, any time tomorrow matches nextDate and shows
                            // the localized word instead of the date.
                            val selectedDate = NsDate.dateFormatDate.format(Date())
                            val nextDate =
                                NsDate.dateFormatDate.format(Calendar.getInstance().apply {
                                    this.add(Calendar.DATE, 1)
                                }.time)
                            var setDate = NsDate.dateFormatDate.format(date)
                            // Today and tomorrow are shown as localized words instead of the date
                            setDate = when {
                                selectedDate == setDate -> LanguageUtils.getLocalizedText("botlang_1681284947382", "오늘")
                                nextDate == setDate -> LanguageUtils.getLocalizedText("botlang_1681284968536", "내일")
                                else -> setDate
                            }
                            val weekDays = NsDate.weekdayShort.format(date)
                            "$setDate($weekDays) / ${NsDate.time12US.format(time)}"
                        }catch (e:Exception){
                            // If formatting fails, the label is set to an empty string.
                            ErrorLogger.logError(e)
                            ""
                        }
                    }
                        .collect { viewText ->
                            _binding?.textViewDateFilter?.text = viewText
                        }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadData() {
        lifecycleScope.launchWhenStarted {
            // The flow is collected only for its side effects. Errors show a message that uses
            // e.message both as the lookup key and as the fallback. Because catch comes first,
            // onCompletion runs after both success and failure, so the spinner always stops.
            viewModel.loadCategoriesFlow()
                .catch { e ->
                    ErrorLogger.showErrorMessage(
                        requireContext(), LanguageUtils.getLocalizedText(
                            e.message ?: "",
                            e.message
                        )
                    )
                }
                .onCompletion {
                    _binding?.swipeRefreshLayout?.isRefreshing = false
                }
                .collect()

        }

    }
}
