/*
 * Runs a full-screen dialog that shows one concierge item with its picture, text and price, and
 * lets the guest request it now or at a picked time, or cancel an existing request. onCreate
 * inflates the binding and decides between request and cancel. It then shows either one time field
 * or a start/end pair for make-up items, wires the clicks and finally seeds default times. Time
 * picks go from a date-time picker through applyReserveTime or applyMakeupTime into
 * updateReserveTimeView or applyDateSelectionForMakeup, which restyle the fields and write
 * want_start and want_end onto the item. The chosen mode lives only in the isSelected flags of the
 * now and reserve rows, which those methods read back. The request button passes the same mutated
 * item to onClickRequest or onClickCancel and then dismisses the dialog.
 */
package com.torbezo.mars.dowhatuser_concierge.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeOrderViewModel
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_order.p1_option.adapter.AdapterOrderOptionList
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import mars.nomad.com.l4_dialog.generic.CommonDateTimePickerDialog

import logging.ErrorLogger
import text.validation.CouponFormatter.PriceFormatter

import databinding.DialogReserveBinding
import kotlinx.coroutines.launch

/**
 * Shows one Concierge2020 and reports the guest's choice through three callbacks that default to
 * doing nothing. The item passed in is written to while times are picked (want_start, want_end),
 * so the object handed to onClickRequest or onClickCancel carries the chosen times.
 */
class DialogReserve(
    context: Context,
    private val fragment : BaseFragment,
    internal val mOrderViewModel: ConciergeOrderViewModel,
    internal val mSharedViewModel: UserSharedViewModel,
    internal val item: Concierge2020,
    private val onClickRequest: (Concierge2020) -> Unit = {},
    private val onClickCancel: (Concierge2020) -> Unit = {},
    private val onClickHome: () -> Unit = {}
) : BaseNsFullScreenDialog(context,
    displayMode = if (DoWhatUserConstants.isCustomBrand()) 2 else 0) {

    // Set in onCreate and cleared in onDetachedFromWindow. Methods read it with !!, so a call
    // outside that window throws, and the surrounding catch logs the exception instead of
    // crashing.
    private var binding : DialogReserveBinding?= null
    // Created in onCreate only when the item has options; it stays null otherwise.
    internal var optionAdapter: AdapterOrderOptionList?= null

    // Fixed at construction: make-up items use the start/end pair of time fields, and every other
    // type uses the single time field.
    private val isMakeup = item.concierge_type == "MAKEUP"

    // Decided in onCreate; when true, the bottom button cancels instead of requesting and the
    // options list stays hidden.
    private var isCancelable = true
    // Hour of day, from 0 to 23, of the default time computed by setDefaultTimes.
    private var reserveHour = 0

    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    // Switches the now/reserve selection, shows the date, then lets updateReserveTimeView restyle
    // the field. With isReserve false, the text written here is replaced by the current time right
    // after.
    fun applyReserveTime(isReserve: Boolean, date: Date?) {
        try {
            binding!!.linearLayoutRequestNow.setSelected(!isReserve)
            binding!!.linearLayoutRequestReserve.setSelected(isReserve)
            binding!!.textViewTime.setText((if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat).format(date))
            // The picked time goes with the request, as the make-up times do; "now" sends none.
            item.want_start = if (isReserve && date != null) DateUtils.parseFormat.format(date) else null
            updateReserveTimeView()
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }

    // The selection flags are flipped before applyDateSelectionForMakeup runs because that method
    // reads them to choose its branch. The text set on v is what it parses back when reserved.
    fun applyMakeupTime(date: Date?, isReserved: Boolean, v: TextView) {
        try {
            binding!!.linearLayoutRequestNow.setSelected(!isReserved)
            binding!!.linearLayoutRequestReserveMakeup.setSelected(isReserved)
            v.setText((if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat).format(date))
            applyDateSelectionForMakeup()
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }

    // Called last in onCreate, after the now option has been selected. Worked example: at 14:37
    // the calendar becomes 15:37, then 15:00 after the minute is zeroed, so reserveHour is 15.
    // Seconds and milliseconds are kept.
    fun setDefaultTimes() {
        try {
            val calender = Calendar.getInstance()
            calender.time = Date(System.currentTimeMillis())
            calender.add(Calendar.HOUR, 1)
            calender.set(Calendar.MINUTE, 0)

            reserveHour = calender[Calendar.HOUR_OF_DAY]
            val min = calender[Calendar.MINUTE]
            val ampm = calender[Calendar.AM_PM]
            if (ampm == Calendar.PM && reserveHour == 0) reserveHour = 12

            // Both make-up fields go through applyMakeupTime with isReserved false.
            // applyDateSelectionForMakeup therefore takes its now branch and replaces the rounded
            // text with the current time and that time plus one hour.
            if (isMakeup) {
                applyMakeupTime(calender.time, isReserved = false, v = binding!!.textViewTimeMakeup1)
                applyMakeupTime(calender.time, isReserved = false, v = binding!!.textViewTimeMakeup2)
            } else {
                // The now branch of updateReserveTimeView overwrites the shown text with the
                // current time in grey, while startCalendar and endCalendar keep the rounded time.
                applyReserveTime(isReserve = false, date = calender.time)
                startCalendar = calender
                endCalendar = calender
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }

    // Styles textViewTime from the selection flags alone. Now shows the current time in grey,
    // reserve keeps the picked text and highlights it, and with neither selected a localized
    // placeholder appears. It never writes item fields.
    fun updateReserveTimeView() {
        try {
            val m = binding!!

            if (m.linearLayoutRequestNow.isSelected()) {
                val f = if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat
                m.textViewTime.setText(f.format(Date(System.currentTimeMillis())))
                m.textViewTime.setTextColor(ContextCompat.getColor(context, R.color.colorTrueDividerD0D0D0))
                m.textViewTime.setSelected(false)
            } else if (m.linearLayoutRequestReserve.isSelected()) {
                m.textViewTime.setSelected(true)
                m.textViewTime.setTextColor(ContextCompat.getColor(context, R.color.color602172))
            } else {
                m.textViewTime.setText(LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_07", "시간 설정하기"))
                m.textViewTime.setSelected(false)
                m.textViewTime.setTextColor(ContextCompat.getColor(context, R.color.colorGray66))
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }

    // Make-up counterpart of updateReserveTimeView: it styles both time cards and also keeps
    // item.want_start and item.want_end in step with what the fields show.
    fun applyDateSelectionForMakeup() {
        try {
            val m = binding!!

            if (m.linearLayoutRequestNow.isSelected) {
                val now = Calendar.getInstance()
                now.timeInMillis = System.currentTimeMillis()

                val df = (if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat)
                val startText = df.format(now.getTime())

                m.textViewTimeMakeup1.setText(startText)
                m.cardViewStartTime.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorTrueDividerD0D0D0))
                m.textViewTimeMakeup1.setTextColor(ContextCompat.getColor(context, R.color.colorTrueDividerD0D0D0))
                m.textViewTimeMakeup1.setSelected(false)

                // The end time is derived from the start: a start of 09:20 gives an end of 10:20.
                // Both are display only here.
                val end = Calendar.getInstance()
                end.setTime(now.getTime())
                end.add(Calendar.HOUR, 1)

                val endText = df.format(end.getTime())

                m.textViewTimeMakeup2.setText(endText)
                m.cardViewEndTime.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorTrueDividerD0D0D0))
                m.textViewTimeMakeup2.setTextColor(ContextCompat.getColor(context, R.color.colorTrueDividerD0D0D0))
                m.textViewTimeMakeup2.setSelected(false)

                item.want_start = null
                item.want_end = null
            } else if (m.linearLayoutRequestReserveMakeup.isSelected) {
                m.textViewTimeMakeup1.setSelected(true)
                m.cardViewStartTime.setCardBackgroundColor(ContextCompat.getColor(context, if (DoWhatUserConstants.isCustomBrand()) R.color.color602172 else R.color.colorPrimaryDoWhat))
                m.textViewTimeMakeup1.setTextColor(ContextCompat.getColor(context, if (DoWhatUserConstants.isCustomBrand()) R.color.color602172 else R.color.colorPrimaryDoWhat))

                m.textViewTimeMakeup2.setSelected(true)
                m.cardViewEndTime.setCardBackgroundColor(ContextCompat.getColor(context, if (DoWhatUserConstants.isCustomBrand()) R.color.color602172 else R.color.colorPrimaryDoWhat))
                m.textViewTimeMakeup2.setTextColor(ContextCompat.getColor(context, if (DoWhatUserConstants.isCustomBrand()) R.color.color602172 else R.color.colorPrimaryDoWhat))

                // The reserved times are read back from the displayed text, so they carry only the
                // precision of the display format. Text that does not parse, such as the
                // placeholder, yields null instead of aborting the method.
                val startDate = try {
                    (if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat).parse(m.textViewTimeMakeup1.getText().toString())
                } catch (ex2: Exception) { null }

                val endDate = try {
                    (if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat).parse(m.textViewTimeMakeup2.getText().toString())
                } catch (ex2: Exception) { null }

                // The reserved branch stores the chosen times in want_start and want_end. Choosing
                // "now" clears them.
                item.want_start = if (startDate != null) DateUtils.parseFormat.format(startDate) else null
                item.want_end = if (endDate != null) DateUtils.parseFormat.format(endDate) else null

                ErrorLogger.log("[applyDateSelectionForMakeup] start: ${item.want_start} end: ${item.want_end}")
            } else {
                // With neither option selected, both fields show the placeholder, and want_start
                // and want_end are left as they were.
                m.textViewTimeMakeup1.setText(LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_07", "시간 설정하기"))
                m.textViewTimeMakeup1.setSelected(false)
                m.cardViewStartTime.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorGray66))
                m.textViewTimeMakeup1.setTextColor(ContextCompat.getColor(context, R.color.colorGray66))

                m.textViewTimeMakeup2.setText(LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_07", "시간 설정하기"))
                m.textViewTimeMakeup2.setSelected(false)
                m.cardViewEndTime.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorGray66))
                m.textViewTimeMakeup2.setTextColor(ContextCompat.getColor(context, R.color.colorGray66))
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }

    // Order matters here. The binding is inflated before any view is touched, and the now option
    // is selected before setDefaultTimes runs at the end. Each block has its own catch, so one
    // failing section does not stop the rest.
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogReserveBinding.inflate(LayoutInflater.from(context))

        setContentView(binding!!.root)

        // Custom-brand builds keep the system bars, with padding and a white status bar; other
        // builds go full screen with light system UI.
        if (DoWhatUserConstants.isCustomBrand()) {
            applyNavigationBarPadding(binding!!.frameLayoutContainer, binding!!.toolBar)
            setStatusBarColor(android.R.color.transparent)
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
        } else {
            setFullScreen()
            applyLightThemeSystemUi(this)
        }

        try {
            // A non-reservation request already registered on the room switches the button to cancel
            isCancelable = (item.concierge_type != "RESERVE")
                    && if (isMakeup) {
                // A missing room or date counts as empty, which leaves isCancelable false. RESERVE
                // items are never cancelable here.
                !(mSharedViewModel.info.getRoom()?.make_up_date ?: "").isEmpty()
            } else {
                !(mSharedViewModel.info.getRoom()?.turn_down_date ?: "").isEmpty()
            }

            UserImageLoader.loadImage(binding!!.imageViewPicture, item.singleFile)

            binding!!.textViewTitle.setText(item.concierge_name)
            binding!!.textViewContents.setText(item.concierge_contents)

            if (DoWhatUserConstants.isCustomBrand()) {
                // The contents text is hidden when it is null or blank.
                if ((item.concierge_contents ?: "").isEmpty() || (item.concierge_contents ?: "").isBlank()) {
                    binding!!.textViewContents.setVisibility(View.GONE)
                } else {
                    binding!!.textViewContents.setVisibility(View.VISIBLE)
                }
                if ((item.singleFile ?: "").isEmpty()) {
                    binding!!.appBar.setTargetElevation(0f)
                }
            }

            binding!!.textViewRequest.setText(LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_01", "요청하기"))

            binding!!.linearLayoutRequestNow.setSelected(true)
            binding!!.linearLayoutRequestReserve.setSelected(false)
            binding!!.linearLayoutRequestReserveMakeup.setSelected(false)
            // A price of zero or less shows a word instead of an amount. Otherwise the formatted
            // price gets a localized suffix in custom-brand builds or a currency sign prefix
            // elsewhere.
            binding!!.textViewPrice.setText(
                if (DoWhatUserConstants.isCustomBrand()) {
                    if (item.price <= 0) "FREE" else PriceFormatter.format(item.price) + LanguageUtils.getLocalizedText("text_won", "원")
                } else {
                    if (item.price <= 0) "SERVICE" else "\uffe6 " + PriceFormatter.format(item.price)
                }
            )

            // These toggles follow isMakeup: make-up items show only the start/end reserve row,
            // and all others show only the single reserve row.
            setViewGroupVisibleOrHidden(binding!!.linearLayoutValidOrder, item.isValidOrderTime())
            setViewGroupVisibleOrHidden(binding!!.linearLayoutRequestReserveMakeup, isMakeup)
            setViewGroupVisibleOrHidden(binding!!.linearLayoutRequestReserve, !isMakeup)

            // When cancelable, the label reads cancel while linearLayoutRequest is made INVISIBLE,
            // so it keeps its space. A tap on cardViewRequest still goes to onClickCancel.
            if (isCancelable) {
                binding!!.textViewRequest.setText(LanguageUtils.getLocalizedText("common_cancel_01", "취소"))
                binding!!.linearLayoutRequest.setVisibility(View.INVISIBLE)
            } else {
                binding!!.textViewRequest.setText(LanguageUtils.getLocalizedText("myhotel_03_smart_order_04_reservation_01", "요청하기"))
                showViewGroup(binding!!.linearLayoutRequest)
            }

            // Options apply only to a new request, so the list is hidden whenever the dialog is in
            // cancel mode.
            setViewGroupVisibleOrHidden(binding!!.recyclerViewOptionList, item.hasOption() && !isCancelable)

            if (!DoWhatUserConstants.isCustomBrand()) {
                setViewGroupVisibleOrHidden(binding!!.collapsingToolbar1, !(item.singleFile ?: "").isEmpty())
            } else {
                // Without a picture, the header collapses and its top area is removed, with white
                // backgrounds taking its place.
                if ((item.singleFile ?: "").isEmpty()) {
                    binding!!.appBar.setExpanded(false)
                    binding!!.frameLayoutTop.setVisibility(View.GONE)
                    binding!!.collapsingToolbar1.setBackgroundResource(mars.nomad.com.dowhatuser_common.R.drawable.rectangle_white)
                    binding!!.toolBar.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
                }
            }

            if (DoWhatUserConstants.isCustomBrand()) {
                binding!!.appBar.addOnOffsetChangedListener(
                    AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                        // Shows the toolbar divider once the header is fully collapsed
                        val isCollapsed = abs(verticalOffset) >= appBarLayout.totalScrollRange
                        // The binding is read with ?. so that a callback after
                        // onDetachedFromWindow does nothing rather than throwing.
                        binding?.imageViewToolbarDivider?.visibility = if (isCollapsed) View.VISIBLE else View.GONE
                    }
                )
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }

        //region 옵션(recyclerViewOptionList)
        try {
            if (item.hasOption()) {
                binding!!.recyclerViewOptionList.setLayoutManager(LinearLayoutManager(context))

                // The callback re-renders the price from item.conciergePrice rather than
                // item.price, and without the zero-price wording used above.
                optionAdapter =
                    AdapterOrderOptionList {
                        val priceFormat = PriceFormatter.format(item.conciergePrice)
                        binding?.textViewPrice?.text = if (DoWhatUserConstants.isCustomBrand()) {
                            priceFormat + LanguageUtils.getLocalizedText("text_won", "원")
                        } else {
                            "\uffe6 " + priceFormat
                        }
                    }
                binding!!.recyclerViewOptionList.setAdapter(optionAdapter)
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
        //endregion

        //region setOnClickListener(s)
        try {
            setSafeOnClickListener(binding!!.imageViewBg, DialogReserveSetEvent1(this))
            setSafeOnClickListener(binding!!.imageViewClose, DialogReserveSetEvent2(this))
            setSafeOnClickListener(binding!!.imageViewHome) {
                onClickHome()
                dismiss()
            }

            // Make-up items flip the flags here and restyle both fields. Other items go through
            // applyReserveTime, which also clears want_start.
            setSafeOnClickListener(binding!!.linearLayoutRequestNow) {
                if (isMakeup) {
                    binding!!.linearLayoutRequestNow.setSelected(true)
                    binding!!.linearLayoutRequestReserveMakeup.setSelected(false)
                    applyDateSelectionForMakeup()
                } else {
                    applyReserveTime(false, Date(System.currentTimeMillis()))
                }
            }

            // The picker opens from the whole request row in custom-brand builds and from the time
            // text elsewhere.
            if (DoWhatUserConstants.isCustomBrand()) {
                setSafeOnClickListener(binding!!.linearLayoutRequest) { setReserveTime(this@DialogReserve) }
            } else {
                setSafeOnClickListener(binding!!.textViewTime) { setReserveTime(this@DialogReserve) }
            }

            // Both make-up fields pass isReserved true, so any pick moves the selection to the
            // reserve option.
            setSafeOnClickListener(binding!!.textViewTimeMakeup1) {
                setReserveTimeForMakeup(true, this@DialogReserve, binding!!.textViewTimeMakeup1, false)
            }
            setSafeOnClickListener(binding!!.textViewTimeMakeup2) {
                setReserveTimeForMakeup(true, this@DialogReserve, binding!!.textViewTimeMakeup2, true)
            }

            // The callback runs before dismiss, so it receives the item with the times already
            // written by the apply methods.
            setSafeOnClickListener(binding!!.cardViewRequest) {
                if (isCancelable) onClickCancel(item) else onClickRequest(item)
                dismiss()
            }

            // Swallows taps on the picture
            setSafeOnClickListener(binding!!.imageViewPicture) { }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
        //endregion

        //region LiveData 관련
        try {
            // collectOptions runs in the context's lifecycle owner scope, whereas the loads below
            // wait for the fragment to be started.
            context.getLifecycleOwner().lifecycleScope.launch { collectOptions() }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
        //endregion

        if (!isMakeup) {
            // Only non-make-up items load reservation data.
            fragment.lifecycleScope.launchWhenStarted { loadReserve() }
        }

        try {
            if (item.hasOption()) {
                fragment.lifecycleScope.launchWhenStarted { loadOptions() }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }

        // Runs after all views are configured because it writes the default times into them and
        // reads the selection flags.
        setDefaultTimes()
    }

    // Clearing the binding here makes later calls to the apply methods fail into their catch
    // blocks instead of touching detached views.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }


    companion object {
        /**------------------------------------------------------
         *          Reserve Time Dialog show functions
         * ------------------------------------------------------
         */
        @JvmStatic
        fun setReserveTime(dialog: DialogReserve) {
            // The current text of textViewTime seeds the picker. If it can't be parsed, for
            // instance while the placeholder is shown, the exception is logged and no picker
            // opens. A pick always calls applyReserveTime with isReserve true.
            try {
                val context = dialog.context
                val date = (if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat).parse(
                    dialog.binding!!.textViewTime.getText().toString()
                )
                CommonDateTimePickerDialog(context, date) { selectedDate ->
                    dialog.applyReserveTime(true, selectedDate)
                }.show()
            } catch (ex: Exception) {
                ErrorLogger.log(ex)
            }
        }

        @JvmStatic
        fun setReserveTimeForMakeup(isReserved: Boolean, dialog: DialogReserve, target: TextView, isEndTime: Boolean) {
            // Same flow for one make-up field: the target's text seeds the picker, and the picked
            // date is written back to that same field through applyMakeupTime.
            try {
                val context = dialog.context
                val date = (if (DoWhatUserConstants.isCustomBrand()) DateUtils.customDateFormat else DateUtils.defaultDateFormat).parse(target.getText().toString())
                CommonDateTimePickerDialog(context, date) { selectedDate ->
                    dialog.applyMakeupTime(selectedDate, isReserved, target)
                }.show()
            } catch (ex: Exception) {
                ErrorLogger.log(ex)
            }
        }
    }
}
