package com.torbezo.mars.dowhatuser_facility_resvervation.p4_reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.camera2.internal.x0_2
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

import java.text.SimpleDateFormat
import java.time.LocalDate

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

import logging.ErrorLogger

import mars.nomad.com.l2_baseview.BaseFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentFrReservationSub : BaseFragment() {
    private var binding: FrReservationSubBinding? = null
    private var categorySeq = 0
    private var outletSeq = 0
    private val datePickerViewModel by sharedViewModel<DatePickerGlobalViewModel>()

    private val selectTimeViewModel by viewModel<FrSelectTimeViewModel>()
    private val reservationViewModel by viewModel<FrReservationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to 0 and an empty name, and these values are then passed on
        // unchecked to the pager and view model calls.
        categorySeq = arguments?.getInt("categorySeq") ?: 0
        outletSeq = arguments?.getInt("outletSeq") ?: 0
        categoryName = arguments?.getString("categoryName") ?: ""
    }


    var categoryName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FrReservationSubBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Steps run in this order so adapters exist before setEvent and loadData, and before
        // initLiveData collectors call them.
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
        // Cleared here so the view is not held after it is destroyed; code using binding!! after
        // this point would throw.
        binding = null
    }

    private fun initView(view: View) {
        try {
            binding!!.apply {
                layoutDatePicker.setupPager(childFragmentManager, lifecycle, false, outletSeq, categorySeq)

                recyclerViewTime.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                selectTimeAdapter = ListAdapterSelectTime {
                    selectTimeViewModel.selectItem(it)
                }
                val flexBoxLayout = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerViewTime.adapter = selectTimeAdapter

                recyclerViewItem.layoutManager = LinearLayoutManager(requireContext())
                itemAdapter = ListAdapterFrItem { item, isUp ->
                    reservationViewModel.changeItemCount(item, isUp)
                }
                recyclerViewItem.adapter = itemAdapter

                recyclerViewSelectItem.layoutManager = LinearLayoutManager(requireContext())
                optionAdapter = SelectedFrItemAdapter()
                recyclerViewSelectItem.adapter = optionAdapter

                textViewName.setText(reservationViewModel.myInfo.getUserName())
                textViewPhoneNumber.setText(reservationViewModel.myInfo.getCustomerData()?.phone)
                // Falls back to a default address when the user has no e-mail
                textViewEmail.setText(reservationViewModel.myInfo.loginUser?.email.let { if (it?.isNotEmpty() == true) it else "user@mail.example" })


            }

        } catch (e: Exception) {
            ErrorLogger.loggingE(e)
        }
    }

    private lateinit var imageAdapter: AdapterFrDetailImage
    private lateinit var selectTimeAdapter: ListAdapterSelectTime
    private lateinit var itemAdapter: ListAdapterFrItem
    private lateinit var optionAdapter: SelectedFrItemAdapter

    private fun setEvent() {
        try {
            binding!!.apply {
                cardViewReservation.setSafeOnClickListener {

                    // Checks run in order and stop at the first missing value, so only one toast
                    // is shown per tap.
                    if (textViewSelectTime.text.toString().isEmpty()) {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLanguageValue("botlang_1686818502351", null))
                        return@setSafeOnClickListener
                    }

                    if (textViewName.text.toString().isEmpty()) {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLanguageValue("botlang_1686818546488", null))
                        return@setSafeOnClickListener
                    }

                    if (textViewPhoneNumber.text.toString().isEmpty()) {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLanguageValue("botlang_1686818657011", null))
                        return@setSafeOnClickListener
                    }


                    // Adds up counts across items; zero counts add nothing, so the sum is above
                    // zero only when at least one item is chosen.
                    val isSelectedCount = reservationViewModel.itemList.value.filter { it.selectCount > 0 }.sumOf { it.selectCount }

                    if (isSelectedCount > 0)
                        tryReservation()
                    else {
                        ErrorLogger.showToastMessage(requireContext(), LanguageUtils.getLanguageValue("botlang_1687152385364", null))
                        return@setSafeOnClickListener
                    }
                }

                cardViewCancel.setSafeOnClickListener {
                    (parentFragment as DFragmentFrReservation).dismiss()
                }

            }
        } catch (e: Exception) {
            ErrorLogger.loggingE(e)
        }
    }

    private fun loadData() {
        x0_2.o0(this).g {
            reservationViewModel.getCategory(outletSeq, categorySeq)
        }
    }

    private fun tryReservation() {
        x0_2.o0(this).g {
            reservationViewModel.tryReservation(
                binding?.textViewName?.text.toString(),
                binding?.textViewPhoneNumber?.text.toString(),
                binding?.textViewEmail?.text.toString(),
                binding?.editTextMemo?.text.toString())
        }
    }

    private fun initLiveData() {

        x0_2.o0(this).g {
            reservationViewModel.category.collect { category ->
                category?.perform {
                    onSuccess {
                    }
                }
            }
        }

        x0_2.o0(this).h {
            datePickerViewModel.items.collect {
                // With a full selection every selected date is queried; with multiple selection
                // only the last selected date is. A selection that is neither triggers no query.
                if (it.isSelectedAll) {
                    selectTimeViewModel.getReservationInfo(
                        outletSeq = outletSeq,
                        categorySeq = categorySeq, date = it.selectedDates.map { it.time })
                } else if (it.isMultipleSelected) {
                    selectTimeViewModel.getReservationInfo(
                        outletSeq = outletSeq,
                        categorySeq = categorySeq, date = listOf(it.selectedDates.last().time))
                }
            }
        }

        x0_2.o0(this).g {
            selectTimeViewModel.cachedTimeSlots.collect {
                x0_2.o0(this@FragmentFrReservationSub).g {
                    binding!!.apply {
                        // On failure the list and disabled times are cleared so stale slots from
                        // an earlier date are not shown.
                        if (!it.perform { isSuccess }) {
                            selectTimeAdapter.updateTimeSlotList(listOf())
                            datePickerViewModel.setDisabledTime(listOf())
                            return@g
                        }
                        selectTimeAdapter.updateTimeSlotList(it.perform { getOrDefault(listOf()) }.map { time -> TimeSlot(time.time) })
                    }
                }
            }
        }

        x0_2.o0(this).g {
            combine(
                datePickerViewModel.items,
                selectTimeViewModel.cachedTimeSlots) { dateItems, timeSlots ->

                if (dateItems.selectedDates.isEmpty()) return@combine
                val date1 = SimpleDateFormat("yyyy-MM-dd").format(dateItems.selectedDates.first().time)

                // A failed slot load is ignored here; the cachedTimeSlots collector already clears
                // the adapter and disabled times for that case.
                if (!timeSlots.perform { isSuccess }) return@combine

                val isCurrentField = timeSlots.perform { getOrDefault(listOf()) }.filter {
                    // The slot is formatted as "yyyy-MM-dd HH00" so it can match "$date1 " plus
                    // the selected item; for 2024-03-05 at 14:xx this gives "2024-03-05 1400", and
                    // a match means the current selection is still offered, so nothing else runs.
                    SimpleDateFormat("yyyy-MM-dd HH00").format(it.time).trim() == "$date1 ${selectTimeViewModel.selectedItem.value}"
                }

                if (isCurrentField.isNotEmpty()) return@combine

                // Disabled times are pushed to the date picker only after the current selection
                // has been found absent from the loaded slots.
                datePickerViewModel.setDisabledTime(timeSlots.perform { getOrDefault(listOf()) })

                // The check repeats after setDisabledTime, which may change the selected item; a
                // match now also ends the handler before any dialog.
                val isCurrentField1 = timeSlots.perform { getOrDefault(listOf()) }.filter {
                    SimpleDateFormat("yyyy-MM-dd HH00").format(it.time).trim() == "$date1 ${selectTimeViewModel.selectedItem.value}"
                }

                if (isCurrentField1.isNotEmpty()) return@combine

                // Slots are grouped by calendar day and the first slot of each group kept; the
                // dialog below only opens when this yields at least one day.
                val isDuplicate = timeSlots.perform { getOrDefault(listOf<TimeSlot>()) }.isDuplicate {
                    SimpleDateFormat("yyyy-MM-dd").format(it.time).trim()
                }.map {
                    it.value.first()
                }

                if (isDuplicate.isNotEmpty()) {
                    binding?.apply {
                        if (timeSlots.perform { getOrDefault(listOf()) }.isNotEmpty()) {
                            val selectedDate = LocalDate.parse(date1)
                            // Looks for the first slot on a day strictly after the first selected
                            // date; without one there is no later date to offer, so no dialog is
                            // shown.
                            val dateField = timeSlots.perform { getOrDefault(listOf()) }.firstOrNull {
                                val current = SimpleDateFormat("yyyy-MM-dd").format(it.time)
                                LocalDate.parse(current).isAfter(selectedDate)
                            }
                            if (dateField == null) return@combine


                            // The dialog offers at most three slots, and only those whose time the
                            // date picker knows as a cell.
                            val dateArray = timeSlots.perform { getOrDefault(listOf()) }.filter { datePickerViewModel.getCellInfo(it.time) != null }.take(3)

                            val calendarDialog = CalendarDialog2(requireContext(), dateArray) {
                                // The picker is reset before the chosen date is set, so the new
                                // date replaces the old selection instead of adding to it.
                                datePickerViewModel.setReset()
                                datePickerViewModel.setSelectedDate(it)
                            }
                            // The dialog cannot be dismissed by back or outside touch; choosing a
                            // date is the only way it closes through this callback.
                            calendarDialog.setCancelable(false)
                            calendarDialog.show()
                        }
                    }
                }
            }.collect()
        }

        x0_2.o0(this).g {
            reservationViewModel.itemList.collect {

                binding!!.apply {
                    // Total is count times unit amount over chosen items, e.g. 2 × 15000 + 1 ×
                    // 8000 = 38000, shown with the won suffix.
                    val totalPrice = it.filter { it.selectCount > 0 }.sumOf { it.selectCount * it.amount }
                    textViewSelectDate.text = "${totalPrice}원"
                }

                itemAdapter.submitList(it)
                // The second list holds only items with a count above zero, so it mirrors what the
                // reservation will include.
                optionAdapter.submitList(it.filter { it.selectCount > 0 })
            }
        }
    }

    companion object

}
