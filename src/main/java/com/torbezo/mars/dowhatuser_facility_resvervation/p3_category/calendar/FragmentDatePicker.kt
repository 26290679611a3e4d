/*
 * Reads the month from its "item" argument and has the activity-shared DatePickerGlobalViewModel
 * load that month. It then redraws its grid each time itemsState changes. The view model is shared
 * by every month page, so the list it emits can hold other months, and each page filters it down
 * to its own year and month before submitting.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrDate
import com.torbezo.mars.l14_calendar.entity.DatePickerHeader
import com.torbezo.mars.l14_calendar.presentation.DatePickerGlobalViewModel
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import java.util.Date
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * One month of the date picker (the "item" header DatePickerPagerAdapter hands it): the days in a
 * seven-column grid, from today on clickable; a tap selects the day in the shared picker.
 */
class FragmentDatePicker : Fragment() {
    /**
     * sharedViewModel scopes the view model to the activity, so every month page and the host see
     * the same list and selection.
     */
    private val datePickerViewModel by sharedViewModel<DatePickerGlobalViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(inflater.context, 7) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or wrongly typed "item" argument throws here, because the cast is not
        // nullable.
        val header = arguments?.getSerializable("item") as DatePickerHeader
        // A tap passes the tapped item to selectItem on the shared view model, not to this page.
        val adapter = ListAdapterDatePicker { datePickerViewModel.selectItem(it) }
        (view as RecyclerView).adapter = adapter
        datePickerViewModel.loadDateList(header.year, header.month)
        // today and each day are formatted with the same NsDate format and compared as strings, so
        // a day equal to today counts as selectable.
        val today = NsDate.dateFormatDate.format(Date())
        // Collection pauses while this page is below STARTED and resumes with the latest state.
        lifecycleScope.launchWhenStarted {
            datePickerViewModel.itemsState.collect { items ->
                adapter.submitList(items.filter { it.mParentYear == header.year && it.mParentMonth == header.month }.map {
                    // Each entry becomes an FrDate built from the selectable test and the entry's
                    // mIsSelected, and cpyDate is then called with the entry.
                    FrDate(NsDate.dateFormatDate.format(it.date) >= today, it.mIsSelected).apply { cpyDate(it) }
                })
            }
        }
    }
}
