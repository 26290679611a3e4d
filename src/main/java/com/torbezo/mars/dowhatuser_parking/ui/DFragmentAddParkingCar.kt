/*
 * Runs a car-registration dialog: the user may pick a region from a bottom sheet, fills three
 * number fields and taps the request card. setEvent attaches all click listeners and runs from
 * onViewCreated, after onCreateView has built the binding. onDestroyView clears the binding, so
 * the listener code, which reads it with !!, depends on the view still being alive. A valid
 * request sends the assembled number to ParkingViewModel.addCar. Each value the returned flow
 * emits goes to RegistrationResultCollector, and a flow error is shown as a toast.
 */
package com.torbezo.mars.dowhatuser_parking.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.localizeMessage
import com.torbezo.mars.dowhatuser_parking.ui.dialog.DialogCarNumberEx
import com.torbezo.mars.dowhatuser_parking.ui.presentation.ParkingViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.FragmentAddParkingCarBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l4_dialog.generic.CommonGenericBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.ErrorLogger

class DFragmentAddParkingCar : BaseDialogFragment(2) {
    private val viewModel by viewModel<ParkingViewModel>()
    /**
     * Nullable because it exists only between onCreateView and onDestroyView; every access uses
     * !!, so reading it outside that window throws.
     */
    private var binding: FragmentAddParkingCarBinding? = null

    companion object {
        /**
         * Serves as the empty-length test: an input whose text length equals 0 fails validation.
         */
        const val INITIAL_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddParkingCarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun setEvent() {
        try {
            binding!!.textViewCity.setSafeOnClickListener {

                // Rebuilt on every tap; the chosen entry is copied as-is into textViewCity, whose
                // text later prefixes the car number.
                val list = arrayListOf("서울", "부산", "대구",
                    "인천","대전","광주",
                    "울산","제주","경기",
                    "강원","충남","충북",
                    "전남","전북","경남",
                    "경북","세종")

                // onBind uses each String entry itself as its label, and the selection callback
                // replaces the city text with the chosen entry.
                CommonGenericBottomSheet(
                    menu = list,
                    onBind = { it },
                    selectionCallback = { city ->
                        binding!!.textViewCity.text = city
                    }
                ).show(childFragmentManager, null)
            }


            binding!!.textViewExCarNumber.setSafeOnClickListener {
                DialogCarNumberEx(requireContext()).show()
            }
            binding!!.textViewCheckOld.setSafeOnClickListener {
                // Flips the old-format flag and passes its negation to setViewVisibleOrHidden for
                // the city view; at submit, a selected flag leaves the city text out of the car
                // number.
                binding!!.textViewCheckOld.isSelected = !binding!!.textViewCheckOld.isSelected
                setViewVisibleOrHidden(binding!!.textViewCity, !binding!!.textViewCheckOld.isSelected)
            }

            binding!!.cardViewReqeust.setSafeOnClickListener {
                try {
                    //Check Values
                    var carNumber = ""
                    // The three inputs are checked in order; the first empty one shows the message
                    // and returns from the click listener, so no request is made.
                    var length = binding!!.editTextInputFirst.text.toString().length
                    if (length == INITIAL_INDEX) {
                        ErrorLogger.showMessage(requireContext(), "차량 번호를 입력하세요")
                        return@setSafeOnClickListener
                    }
                    length = binding!!.editTextInputSecond.text.toString().length
                    if (length == INITIAL_INDEX) {
                        ErrorLogger.showMessage(requireContext(), "차량 번호를 입력하세요")
                        return@setSafeOnClickListener
                    }
                    length = binding!!.editTextInputThird.text.toString().length
                    if (length == INITIAL_INDEX) {
                        ErrorLogger.showMessage(requireContext(), "차량 번호를 입력하세요")
                        return@setSafeOnClickListener
                    }

                    // Every part is followed by a space, so city A with inputs 12, B and 3456
                    // gives "A 12 B 3456 ". addCar receives the trimmed form, while the
                    // confirmation dialog gets the untrimmed string.
                    if (!binding!!.textViewCheckOld.isSelected) {
                        carNumber += "${binding!!.textViewCity.text} "
                    }

                    carNumber += "${binding!!.editTextInputFirst.text} "
                    carNumber += "${binding!!.editTextInputSecond.text} "
                    carNumber += "${binding!!.editTextInputThird.text} "

                    ErrorLogger.log("20220422 - $carNumber")

                    // Because the job runs in lifecycleScope and not
                    // viewLifecycleOwner.lifecycleScope, it can outlive onDestroyView; the
                    // collector calls requireContext() and dismiss(), not binding, so a cleared binding does not
                    // break it.
                    lifecycleScope.launchWhenStarted {
                        viewModel.addCar(carNumber.trim())
                            .catch { e ->
                                showToast(e.localizeMessage)
                            }
                            .collect(RegistrationResultCollector(carNumber))
                    }
                }catch (ex : Exception){
                    ErrorLogger
                }
            }
        }catch (ex : Exception){
            ErrorLogger
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            val rootLayout = binding!!.frameLayoutRoot
            val topBarLayout = binding!!.frameLayoutTopBar
            applyLayoutInsets(rootLayout, topBarLayout)

            setEvent()

            // Set after the listeners are attached, so each newly created view starts with the
            // city included.
            binding!!.textViewCheckOld.isSelected = false
        }catch (ex : Exception){
            ErrorLogger
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment no longer holds the destroyed view hierarchy.
        binding = null
    }

    /**
     * Each emitted Unit opens another confirmation dialog, and its button callback runs dismiss().
     */
    private inner class RegistrationResultCollector(val carNumber : String) : FlowCollector<Unit> {
        /**
         * requireContext throws if the fragment is detached by the time a value arrives, and that
         * exception surfaces inside the coroutine.
         */
        override suspend fun emit(value: Unit) {
            DialogAlert(requireContext(), "차량 등록이 완료되었습니다\n\n${carNumber}", { dismiss() }).show()
        }
    }
}
