/*
 * Shows a dialog where the user picks a date from a date pager and a time slot from a horizontal
 * list for one outlet, then returns both through the confirm callback. The date view model's item
 * list drives the flow: whenever it holds a selected date, the date text is updated and that
 * date's outlet times are loaded into the time view model. The time view model's cached slots then
 * fill the list and the time text. The incoming date and hour are written into the view models
 * during setup.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.adapter.ListAdapterSelectTime
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.presentation.FrSelectTimeViewModel
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrSelectedTime
import com.torbezo.mars.l14_calendar.entity.BaseDate
import com.torbezo.mars.l14_calendar.presentation.DatePickerGlobalViewModel
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentCategoryFilterBinding
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentCategoryFilter(
    private val outletSeq: Int,
    private val selectedDate: String,
    private val selectedTime: String,
    private val onClickConfirm: (date: BaseDate?, time: FrSelectedTime?) -> Unit = { _, _ -> },
) : BaseDialogFragment() {

    companion object {
        /**
         * Passed as categorySeq when the date pager is set up in category-filter mode.
         */
        const val DEFAULT_INDEX = 0
    }

    // Koin's sharedViewModel scopes this to the host activity, so its item list lives longer than
    // this dialog.
    private val datePickerViewModel : DatePickerGlobalViewModel by sharedViewModel()
    private val timeViewModel: FrSelectTimeViewModel by viewModel()

    // Non-null only between onCreateView and onDestroyView; every !! below relies on being inside
    // that window.
    private var binding: FragmentCategoryFilterBinding? = null

    private var timeAdapter:ListAdapterSelectTime?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        binding = FragmentCategoryFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the shared date list, so the next collector starts without this dialog's dates
        // or selection.
        datePickerViewModel.itemsState.value = ArrayList()
        binding = null
    }

    private fun initView(){
        try {
            datePickerViewModel.selectedDate = selectedDate
            timeViewModel.selectedHour = selectedTime

            binding!!.layoutDatePicker.setupPager(
                fragmentManager = childFragmentManager,
                lifecycle = lifecycle,
                isCategoryFilter = true,
                outletSeq = outletSeq,
                categorySeq = DEFAULT_INDEX
            )

            binding!!.recyclerViewTime.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A tap only informs the view model; the list redraws when cachedTimeSlots emits
            // again.
            timeAdapter = ListAdapterSelectTime { item -> timeViewModel.selectItem(item) }
            binding!!.recyclerViewTime.adapter = timeAdapter


        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            refreshStatusBarAppearance()
            setStatusBarColor(R.color.colorWhite)

            initView()

            try{
                // Sends the first selected date item, or null if none is selected, together with
                // whatever time the view model reports, and closes the dialog after the callback
                // runs.
                binding!!.cardViewConfirm.setSafeOnClickListener(onSafeClick = {
                    val selectedDate = datePickerViewModel.itemsState.value.firstOrNull { item ->
                        item.mIsSelected
                    }
                    onClickConfirm.invoke(selectedDate, timeViewModel.getSelectedTime())
                    dismiss()
                })
            } catch (e: Exception) {
                ErrorLogger.e(e)
            }

            // Each emission that has a selected date reloads times for that date and weekday, so
            // the time list always follows the chosen date.
            lifecycleScope.launchWhenStarted{
                datePickerViewModel.itemsState.collect{ dateItems ->
                    dateItems.find { it.mIsSelected }?.let{ date ->
                        binding!!.textViewTargetDate.text = date.formatString
                        timeViewModel.loadOutletTime(outletSeq, date.formatString, date.dayOfWeek)
                    }
                }
            }

            lifecycleScope.launchWhenResumed{
                timeViewModel.cachedTimeSlots.collect{ list ->
                    val selectedItem = list.firstOrNull { item ->
                        item.isSelected
                    }
                    // Shows the first selected slot's time, or clears the text when no slot is
                    // selected.
                    binding!!.textViewTargetTime.text = selectedItem?.getTime2()
                    timeAdapter?.submitList(list)
                }
            }


        }catch (e: Exception){
            // Setup failures are logged and not rethrown.
            ErrorLogger.e(e)
        }

    }

}
