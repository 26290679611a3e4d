/*
 * Shows a dialog where the user picks a hotel from a collapsible list, enters a reservation number
 * and asks for a place in the check-in waiting queue. onViewCreated wires up the views, starts
 * loading the hotel list and feeds viewModel.hotelListFlow into the adapter. Picking a hotel
 * stores it in viewModel.hotel, and both the request button and getHotelReservation need it before
 * anything is sent. The reservation lookup runs first; requestWait runs only when reservation data
 * exists and its source type matches the hotel's, and its success opens the waiting bottom sheet
 * and then the number dialog. binding is set in onCreateView and cleared in onDestroyView, so
 * every binding!! access is valid only between those two calls.
 */
package com.torbezo.mars.dowhatuser_renvinex.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.b1_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_renvinex.adapter.AdapterHotelList
import com.torbezo.mars.dowhatuser_renvinex.dialog.DialogBottomWait
import com.torbezo.mars.dowhatuser_renvinex.dialog.DialogRenviNexNumber
import com.torbezo.mars.dowhatuser_renvinex.presentation.RenviNexViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import databinding.FragmentRegistCheckInWaitBinding
import text.validation.CouponFormatter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

/**
 * Runs the whole flow as a dialog fragment; dismiss() in any callback, including those passed to
 * the nested dialogs, closes this fragment.
 */
class DFragmentRegistRenviNex : BaseDialogFragment(2) {

    /**
     * Holds the inflated layout only from onCreateView until onDestroyView; outside that window it
     * is null and every binding!! throws.
     */
    var binding: FragmentRegistCheckInWaitBinding? = null

    /**
     * Koin-provided view model that keeps the state shared across the methods here: the selected
     * hotel, the reservation lookup result, and the waiting count and number.
     */
    private val viewModel: RenviNexViewModel by viewModel()

    /**
     * Created in initView; if initView fails it stays null, and the list collector's ?. call then
     * skips submitList.
     */
    private var hotelListAdapter : AdapterHotelList? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        binding = FragmentRegistCheckInWaitBinding.inflate(inflater, container, false)

        return binding!!.root
    }



    /**
     * viewModel.hotel is set only in this adapter callback; selecting a hotel also collapses the
     * list and shows the hotel's name on the card.
     */
    private fun initView(){
        try {
            binding!!.recyclerViewHotelList.layoutManager = LinearLayoutManager(requireContext())
            hotelListAdapter = AdapterHotelList{
                // Uses the same collapsed card colour as the closing branch in setEvent, so the
                // card looks the same however the list gets closed.
                val color = Color.parseColor("#f4f4f4")
                binding!!.cardViewSelectHotel.setCardBackgroundColor(color)
                binding!!.recyclerViewHotelList.hideViewGroup()
                binding!!.textViewSelectHotel.text = it.hotel_name
                binding!!.viewLine2.hideView()
                viewModel.hotel = it
            }
            binding!!.recyclerViewHotelList.adapter = hotelListAdapter
        }catch (e : Exception){
            ErrorLogger.logException(e)
        }

    }



    // Looks up today's reservation at the selected hotel and, if it matches, requests a waiting slot.
    private fun getHotelReservation(reservationNumber: String){
        // checkInDate is always the current date formatted with DateUtils.dateFormatA.
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        val dateString = DateUtils.dateFormatA.format(calendar.time)
        // Sends nothing without a selected hotel; the request button checks this too, so this
        // return only guards other callers.
        val hotel = viewModel.hotel ?: return
        lifecycleScope.launchWhenStarted {
            viewModel.getReservaationSanha(
                companySeq = hotel.company_seq,
                hotelSeq = hotel.hotel_seq,
                reservationNumber = reservationNumber,
                checkInDate = dateString
            ).catch {
                // A failed lookup shows checkin_wait_17, the same message as a source-type
                // mismatch, so the user sees no difference between the two cases.
                ErrorLogger.showMessage(
                    requireContext(),
                    LanguageUtils.getLocalizedText("checkin_wait_17", null)
                )
            }.collect {
                // The emitted value is ignored and the result is read from
                // viewModel.reservationData, so the view model must set that field before its flow
                // emits.
                val data = viewModel.reservationData
                if (data == null) {
                    ErrorLogger.showMessage(
                        requireContext(),
                        LanguageUtils.getLocalizedText("checkin_wait_14", null)
                    )
                } else {
                    // Rejects a reservation whose sourceType differs from the selected hotel's
                    // source_type, even when the reservation itself was found.
                    if (viewModel.hotel!!.source_type !=  viewModel.reservationData?.sourceType){
                        ErrorLogger.showMessage(
                            requireContext(),
                            LanguageUtils.getLocalizedText("checkin_wait_17", null)
                        )
                        return@collect
                    }else{

                        val hotelSeq = viewModel.hotel?.hotel_seq.toString()
                        // The number is read again from the edit text instead of using the
                        // parameter, so text edited during the lookup is what requestWait
                        // receives.
                        val reservationNumber = binding!!.editTextReservationNum.text.toString().trim()
                        // A missing name or phone number is sent as an empty string.
                        val userName = viewModel.reservationData!!.userName ?: ""
                        val phoneNum = viewModel.reservationData!!.userPhone ?: ""

                        try {
                            // The surrounding try only catches errors thrown while launching;
                            // errors inside the flow reach the catch operator instead.
                            this@DFragmentRegistRenviNex.lifecycleScope.launchWhenStarted {
                                viewModel.requestWait(
                                    hotelSeq = hotelSeq,
                                    reservationNumber = reservationNumber,
                                    reservationName = userName,
                                    userPhoneNumber = phoneNum
                                )
                                    .catch {
                                        // A failed wait request is only logged: no message is
                                        // shown and this dialog stays open.
                                        ErrorLogger.logError(
                                            it.message
                                        )
                                    }
                                    .collect{
                                        // Each emission opens the bottom sheet with the waiting
                                        // count, or 0 if it is null. Its get-number action opens
                                        // DialogRenviNexNumber with the waiting number, and
                                        // closing either dialog dismisses this fragment.
                                        DialogBottomWait(
                                            viewModel.waitingCount ?: 0,
                                            onClickGetNumber = {
                                                (DialogRenviNexNumber(requireContext(),viewModel.waitingNumber ?: 0, viewModel.waitingCount ?: 0,onClickClose = {
                                                    dismiss()
                                                })).show()
                                            },onClickClose =  {
                                                dismiss()
                                            }
                                        ).show(
                                            childFragmentManager,
                                            null
                                        )

                                    }
                            }
                        }catch (e : Exception){
                            ErrorLogger.logException(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers all click and scroll handlers; it needs binding and the adapter set up first, so
     * it runs after initView.
     */
    private fun setEvent(){
        try {
            binding!!.run {
                fragmentRoot.mCloseAction = onCloseAction

                layoutTopBar.setOnBackClickListener {
                    dismiss()
                }

                // Toggles the list: an open list closes and the card takes the collapsed colour,
                // while a closed list opens and the card turns white. The divider viewLine2 then
                // follows the list's new visibility.
                textViewSelectHotel.setSafeOnClickListener{
                    if (binding!!.recyclerViewHotelList.visibility == View.VISIBLE){
                        val color = Color.parseColor("#f4f4f4")
                        binding!!.cardViewSelectHotel.setCardBackgroundColor(color)
                        binding!!.recyclerViewHotelList.visibility = View.GONE
                    }else{
                        binding!!.cardViewSelectHotel.setCardBackgroundColor(Color.WHITE)
                        binding!!.recyclerViewHotelList.visibility = View.VISIBLE
                    }

                    val newVisibility = if (binding!!.recyclerViewHotelList.visibility == View.VISIBLE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding!!.viewLine2.visibility = newVisibility

                }

                nestedScrollViewMain.setOnScrollChangeListener(b1_2(11, this@DFragmentRegistRenviNex))
                cardViewReqeust.setSafeOnClickListener {
                    try {
                        // Checks run in order: a hotel must be selected (checkin_wait_04), then
                        // CouponFormatter.isValid must accept the untrimmed text
                        // (checkin_wait_09), and only then is the trimmed number looked up.
                        if (viewModel.hotel == null) {
                            ErrorLogger.showMessage(
                                requireContext(),
                                LanguageUtils.getLocalizedText("checkin_wait_04", null)
                            )
                        } else if (CouponFormatter.isValid(binding!!.editTextReservationNum.text.toString())) {
                            getHotelReservation(binding!!.editTextReservationNum.text.toString().trim())
                        } else {
                            ErrorLogger.showMessage(
                                requireContext(),
                                LanguageUtils.getLocalizedText("checkin_wait_09", null)
                            )
                        }
                    }catch (e : Exception){
                        ErrorLogger.logException(e)
                    }

                }
            }
        }catch (e : Exception){
            ErrorLogger.logException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            // Insets are applied before initView and setEvent, and everything that follows depends
            // on binding being non-null.
            applyLayoutInsets(binding!!.fragmentRoot,binding!!.layoutTopBar)
            initView()
            setEvent()
            try {
                // This flow is collected only for its side effect; the list reaches the adapter
                // through hotelListFlow in the collector below. A load failure shows a localized
                // toast.
                lifecycleScope.launchWhenStarted {
                    viewModel.getHotelList()
                        .catch {
                            showToast(LanguageUtils.localizeException(it))
                        }
                        .collect()
                }
            }catch (e : Exception){
                ErrorLogger.logException(e)
            }

            // launchWhenStarted pauses this collection while the fragment is stopped and resumes
            // it when the fragment starts again.
            lifecycleScope.launchWhenStarted {
                viewModel.hotelListFlow.collect {
                    hotelListAdapter?.submitList(it)
                }
            }
        }catch (e : Exception){
            ErrorLogger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; lifecycleScope belongs to the fragment rather
        // than its view, so any later callback that touches binding!! would throw.
        binding = null
    }
}
