/*
 * Shows a reservation form inside a parent dialog fragment: a date pager, a horizontal list of
 * time slots, a list of items whose counts go up or down, a list of selected items, and the user's
 * name, phone and e-mail. newInstance stores the seq values and category name in arguments, and
 * onCreate reads them back before any view exists. onViewCreated then builds the views, wires the
 * clicks, loads data and starts the flow collectors, in that order. A date picked in the shared
 * date view model makes the time view model load that day's slots. The slots and the item list
 * reach the screen through collector objects that are given this fragment. The reserve button
 * checks the form and the item counts before it launches the submission.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.adapter.AdapterFrDetailImage
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.adapter.ListAdapterSelectTime
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrSelectTimeViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.DFragmentFrReservation
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.adpater.ListAdapterFrItem
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.adpater.SelectedFrItemAdapter
import com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.presentation.FrReservationViewModel
import com.torbezo.mars.l14_calendar.presentation.DatePickerGlobalViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import databinding.FrReservationSubBinding


import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

import logging.ErrorLogger

import mars.nomad.com.l2_baseview.BaseFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentFrReservationSub : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls below hold only
     * while the view exists.
     */
    internal var binding: FrReservationSubBinding? = null
    internal var categorySeq = 0
    internal var outletSeq = 0
    /**
     * sharedViewModel from Koin scopes this to the host activity, so its items flow is shared with
     * other fragments of that activity.
     */
    private val datePickerViewModel by sharedViewModel<DatePickerGlobalViewModel>()

    /**
     * Scoped to this fragment and created lazily on first access.
     */
    internal val selectTimeViewModel by viewModel<FrSelectTimeViewModel>()
    internal val reservationViewModel by viewModel<FrReservationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt already returns 0 for a missing key, so the ?: 0 only covers a null arguments
        // bundle.
        categorySeq = arguments?.getInt("categorySeq") ?: 0
        outletSeq = arguments?.getInt("outletSeq") ?: 0
        categoryName = arguments?.getString("categoryName") ?: ""
    }


    /**
     * Its initializer runs at construction, before onCreate, so the value assigned in onCreate is
     * kept.
     */
    var categoryName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FrReservationSubBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setEvent and initLiveData use adapters that initView creates; an exception skips every
        // later step and is only logged.
        try {
            initView(view)
            setEvent()
            loadData()
            initLiveData()
        } catch (e: Exception) {
            ErrorLogger.loggingE(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initView(view: View) {
        try {
            binding!!.apply {
                layoutDatePicker.setupPager(childFragmentManager, lifecycle, false, outletSeq, categorySeq)

                recyclerViewTime.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A tap only passes the slot to selectTimeViewModel; the list is redrawn through
                // the cachedTimeSlots collector.
                selectTimeAdapter = ListAdapterSelectTime {
                    selectTimeViewModel.selectItem(it)
                }
                val flexBoxLayout = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerViewTime.adapter = selectTimeAdapter

                recyclerViewItem.layoutManager = LinearLayoutManager(requireContext())
                // The adapter changes no counts itself; it forwards the item and its direction,
                // and the result reaches the screen through the itemList collector.
                itemAdapter = ListAdapterFrItem { item, isUp ->
                    reservationViewModel.changeItemCount(item, isUp)
                }
                recyclerViewItem.adapter = itemAdapter

                recyclerViewSelectItem.layoutManager = LinearLayoutManager(requireContext())
                optionAdapter = SelectedFrItemAdapter()
                recyclerViewSelectItem.adapter = optionAdapter

                textViewName.setText(reservationViewModel.myInfo.getDisplayName())
                // When getCustomer returns null, setText(null) leaves the field empty, and the
                // reserve click then rejects the form.
                textViewPhoneNumber.setText(reservationViewModel.myInfo.getCustomer()?.phone)
                // Falls back to a default address when the user has no e-mail
                textViewEmail.setText(reservationViewModel.myInfo.loginUser?.email.let { if (it?.isNotEmpty() == true) it else "user@mail.example" })


            }

        } catch (e: Exception) {
            ErrorLogger.loggingE(e)
        }
    }

    /**
     * These are internal rather than private, so the collector classes that are handed this
     * fragment can reach them; reading one before initView assigns it throws.
     */
    internal lateinit var imageAdapter: AdapterFrDetailImage
    internal lateinit var selectTimeAdapter: ListAdapterSelectTime
    internal lateinit var itemAdapter: ListAdapterFrItem
    internal lateinit var optionAdapter: SelectedFrItemAdapter

    private fun setEvent() {
        try {
            binding!!.apply {
                // The checks run in order and stop at the first failure with a localized toast.
                cardViewReservation.setSafeOnClickListener {

                    if (textViewSelectTime.text.toString().isEmpty()) {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLocalizedText("botlang_1686818502351", null))
                        return@setSafeOnClickListener
                    }

                    if (textViewName.text.toString().isEmpty()) {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLocalizedText("botlang_1686818546488", null))
                        return@setSafeOnClickListener
                    }

                    if (textViewPhoneNumber.text.toString().isEmpty()) {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLocalizedText("botlang_1686818657011", null))
                        return@setSafeOnClickListener
                    }


                    // Only positive counts are added: counts 2, 0 and 1 give 3, and the
                    // reservation goes ahead; all zero gives 0 and a toast.
                    val isSelectedCount = reservationViewModel.itemList.value.filter { it.selectCount > 0 }.sumOf { it.selectCount }

                    if (isSelectedCount > 0)
                        tryReservation()
                    else {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLocalizedText("botlang_1687152385364", null))
                        return@setSafeOnClickListener
                    }
                }

                // The cast requires this fragment to be a child of DFragmentFrReservation; under
                // any other parent a tap throws ClassCastException.
                cardViewCancel.setSafeOnClickListener {
                    (parentFragment as DFragmentFrReservation).dismiss()
                }

            }
        } catch (e: Exception) {
            ErrorLogger.loggingE(e)
        }
    }

    private fun loadData() {
        // launchWhenStarted suspends the block while the fragment is below STARTED and cancels it
        // when the lifecycle is destroyed.
        lifecycleScope.launchWhenStarted {
            loadDataFlow()
        }
    }

    private fun tryReservation() {
        // Each tap that passes the checks launches a separate submission coroutine.
        lifecycleScope.launchWhenStarted {
            submitReservation()
        }
    }

    private fun initLiveData() {

        lifecycleScope.launchWhenStarted {
            reservationViewModel.category.collect(CategoryCollector(this@FragmentFrReservationSub))
        }

        // Runs only while the fragment is resumed, unlike the other collectors.
        lifecycleScope.launchWhenResumed {
            // A picked date asks for the outlet's time slots of that day.
            datePickerViewModel.items.collect {
                // Only the first selected date is used; an emission with no selected date loads
                // nothing.
                it.firstOrNull { date -> date.mIsSelected }?.let { date ->
                    selectTimeViewModel.loadOutletTime(outletSeq, date.formatString, date.dayOfWeek)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            selectTimeViewModel.cachedTimeSlots.collect(SelectedTimeCollector(this@FragmentFrReservationSub))
        }

        lifecycleScope.launchWhenStarted {
            // combine waits until both flows have emitted, then calls the handler with the latest
            // pair each time either one changes; the bare collect() only keeps it running.
            combine(datePickerViewModel.items, selectTimeViewModel.cachedTimeSlots) { dateItems, timeSlots ->
                SelectionChangeHandler(this@FragmentFrReservationSub)(dateItems, timeSlots)
            }.collect()
        }

        lifecycleScope.launchWhenStarted {
            reservationViewModel.itemList.collect(SelectedItemCollector(this@FragmentFrReservationSub))
        }
    }

    companion object {
        /**
         * The arguments bundle is kept when the fragment is recreated, which is why onCreate reads
         * the values from it rather than taking them as constructor parameters.
         */
        fun newInstance(categorySeq: Int, outletSeq: Int, categoryName: String) = FragmentFrReservationSub().apply {
            arguments = Bundle().apply {
                putInt("categorySeq", categorySeq)
                putInt("outletSeq", outletSeq)
                putString("categoryName", categoryName)
            }
        }
    }

}
