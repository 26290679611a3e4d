/*
 * Shows a bottom-sheet remote for one IotRemote's air-conditioning state (power, set temperature,
 * fan speed) and sends each change through IotRemoteViewModel. Click handlers pick the new value
 * and hand it to onChangeState, which merges it with the stored state and collects the view
 * model's change flow. Each emission redraws the views with updateViews and reports the item to
 * onChanged. updateViews also sets the container's clickable flag, which the temperature and fan
 * handlers read to ignore input while the power is off.
 */
package com.torbezo.mars.dowhatuser_iot.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_iot.presentation.IotRemoteViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import databinding.DialogIotRemoteTemperatureBinding
import kotlinx.coroutines.flow.catch
import mars.nomad.com.a11_iot_core.entity.IotRemote
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import logging.ErrorLogger

class DialogIotRemoteTemperature(private val item: IotRemote, private val mViewModel: IotRemoteViewModel, val onChanged: (IotRemote) -> Unit) : BottomSheetDialogFragment() {


    /**
     * Set in onCreateView and read with !! afterwards, so it must not be touched before the view
     * is inflated.
     */
    private var binding: DialogIotRemoteTemperatureBinding? = null

    // type: 1 = set temperature, 2 = power switch, 3 = fan speed
    private fun onChangeState(type: Int, state: Int) {
        try {
            val origin = mViewModel.findTemperatureState(item)
            // launchWhenStarted waits until the fragment is at least started before collecting.
            lifecycleScope
                .launchWhenStarted {
                    val switchState = if(type == 2) state else origin?.switchState ?: DEFAULT_VALUE
                    val temp = if(type == 1) state else origin?.setTempInt ?: DEFAULT_VALUE
                    val tempSpeed = if(type == 3) state else origin?.panSpeed ?: DEFAULT_VALUE

                    mViewModel.changeTempState(item, type, switchState, temp, tempSpeed)
                        .catch { e -> ErrorLogger.showMessage(context, e.message)}
                        .collect {
                            // Redraws from the view model's state before notifying the caller.
                            updateViews()
                            onChanged(item)
                        }
                }

        } catch (e: Exception) {
            // errors are ignored
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogIotRemoteTemperatureBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try{
            binding!!.imageviewClosePopup.setSafeOnClickListener {
                dismiss()
            }

            binding!!.imageViewBg.setSafeOnClickListener {
                dismiss()
            }

            binding!!.cardViewSwitch.setSafeOnClickListener {
                // True when the current switch value is 0, meaning the power is off, so this click
                // turns it on (1); otherwise it writes 0.
                val isTempAdjustable = (mViewModel.temperatureStates?.find { it.first == item.gateway_seq }?.second?.switchState ?: DEFAULT_VALUE) == 0
                // the state list is replaced by a copy holding the same state objects
                val copiedStates = mViewModel.temperatureStates?.map { it.copy() }
                copiedStates?.find { it.first == item.gateway_seq }?.second?.switchState = if(isTempAdjustable) 1 else 0
                mViewModel.temperatureStates = copiedStates?.toMutableList()
                // Type 2 sends the new switch value.
                onChangeState(2, if(isTempAdjustable) 1 else 0)
            }

            binding!!.imageViewMinus.setSafeOnClickListener {
                try {
                    // The container is non-clickable while the power is off, so taps are dropped.
                    if(!binding!!.linearLayoutContainer.isClickable) return@setSafeOnClickListener
                    if(mViewModel.isTemperatureAdjustable(item, isUp = false)){
                        // The view model computes the lowered value, and it is sent as a type 1
                        // change.
                        onChangeState(1, mViewModel.decreaseSetTemp(item))
                    } else {
                        ErrorLogger.showMessage(context, LanguageUtils.getString("myhotel_11_iot_remote_07", "지정할 수 있는 최저온도 입니다."))
                    }
                } catch (e: Exception) {
                    // errors are ignored
                }
            }

            binding!!.imageViewPlus.setSafeOnClickListener {
                try {
                    if(!binding!!.linearLayoutContainer.isClickable) return@setSafeOnClickListener
                    if(mViewModel.isTemperatureAdjustable(item, isUp = true)){
                        // The raised value is sent as a type 1 change; the upper bound is checked
                        // by isTemperatureAdjustable first.
                        onChangeState(1, mViewModel.increaseSetTemp(item))
                    } else {
                        ErrorLogger.showMessage(context, LanguageUtils.getString("myhotel_11_iot_remote_06", "지정할 수 있는 최고온도 입니다."))
                    }
                } catch (e: Exception) {
                    // errors are ignored
                }
            }

            binding!!.textViewTempSpeed.setSafeOnClickListener {
                // Fan speed cannot be changed when checkUseTMRIot is true.
                if(DoWhatAccessUtil.checkUseTMRIot()) return@setSafeOnClickListener
                if(!binding!!.linearLayoutContainer.isClickable) return@setSafeOnClickListener

                var panSpeed = mViewModel.findTemperatureState(item)?.panSpeed ?: DEFAULT_VALUE
                // Speeds cycle 0, 1, 2, 3, then wrap. For example, 3 becomes 4, which is out of
                // range, so 0 is sent instead.
                panSpeed ++

                if(panSpeed >= 0 && panSpeed <= 3){
                    onChangeState(3, panSpeed)
                } else {
                    onChangeState(3, DEFAULT_VALUE)
                }
            }

        } catch (e: Exception) {
            // errors are ignored
        }

        // Runs even if wiring a listener threw, so the initial state is still drawn.
        updateViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), mars.nomad.com.dowhatuser_common.R.style.AppBottomSheetDialogTheme).apply {
            // BottomSheetShowListener handles the sheet once it is shown.
            setOnShowListener(BottomSheetShowListener())
        }
    }

    /**
     * Returns the same style passed to the BottomSheetDialog above.
     */
    override fun getTheme(): Int {
        return mars.nomad.com.dowhatuser_common.R.style.AppBottomSheetDialogTheme
    }


    private fun updateViews(){
        try {

            // Nothing is redrawn when the view model has no state for this item.
            mViewModel.findTemperatureState(item)?.let { state ->
                binding!!.cardViewSwitch.setViewGroupVisibleOrHidden(!DoWhatAccessUtil.checkUseTMRIot())
                binding!!.textViewTemperature.text = state.setTempInt.toString()


                // Writes into the stored state object, so later reads of switchState also see
                // power on.
                if(DoWhatAccessUtil.checkUseTMRIot()) state.switchState = 1

                if(state.switchState == 1) {
                    binding!!.linearLayoutContainer.alpha = 1f
                    binding!!.linearLayoutContainer.isClickable = true
                    binding!!.textviewSwitch.text = LanguageUtils.getString("myhotel_11_iot_remote_03", "전원 끄기")
                }
                else {
                    binding!!.linearLayoutContainer.alpha = 0.4f
                    // Disabling clicks here is what the plus, minus and fan handlers check before
                    // acting.
                    binding!!.linearLayoutContainer.isClickable = false
                    binding!!.textviewSwitch.text = LanguageUtils.getString("myhotel_11_iot_remote_04", "전원 켜기")
                }

                // The "!@" token in the localized text is replaced by the fan speed number.
                binding!!.textViewTempSpeed.text = LanguageUtils.getString("myhotel_11_iot_remote_05", "!@단계").replace("!@", state.panSpeed.toString())
            }
        } catch (e: Exception) {
            // errors are ignored
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
