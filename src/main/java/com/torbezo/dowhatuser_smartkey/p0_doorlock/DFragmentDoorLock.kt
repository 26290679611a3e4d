/*
 * Shows a full-screen dialog that opens the guest's room door lock and animates its connection
 * progress. onViewCreated themes the status bar, shows the room title in the connecting state,
 * picks one door-lock helper from the access flags, and wires the close, reconnect and settings
 * buttons. It then collects the smart-key and PIN flows, requests the PIN key, and asks the helper
 * for location permission before the first getCardKey call. The helper reports back through
 * onSuccess, which switches to the connected state, or onFailed, which for two helpers shows a
 * dialog that also closes this one. The helper is shared mutable state: reconnect, the permission
 * result and onDismiss all go through it.
 */
package com.torbezo.dowhatuser_smartkey.p0_doorlock

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.torbezo.al4_languagepack.value.getLanguageText
import com.torbezo.dowhatuser_smartkey.R
import com.torbezo.dowhatuser_smartkey.p0_doorlock.helper.DoorLockHelper
import com.torbezo.dowhatuser_smartkey.p0_doorlock.helper.RACOSDoorLockHelper
import com.torbezo.dowhatuser_smartkey.p0_doorlock.helper.SmartELockDoorHelper
import com.torbezo.dowhatuser_smartkey.p0_doorlock.helper.TMRDoorLockHelper
import com.torbezo.dowhatuser_smartkey.p0_doorlock.presentation.DoorLockViewModel
import com.torbezo.dowhatuser_smartkey.p1_key_manage.DFragmentSmartKeyManage
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import smartkey.ui.binding.FragmentDoorlockBinding
import permission.handlePermissionsResult
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import decoder.StringDecoder

class DFragmentDoorLock : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; the !! accesses inside runCatching turn a missing view into a swallowed failure.
     */
    var binding: FragmentDoorlockBinding? = null

    /**
     * sharedViewModel gives the activity-scoped instance, so the helper built in initHelper and
     * this fragment read the same room and PIN data.
     */
    private val doorLockViewModel: DoorLockViewModel by sharedViewModel()

    //<editor-fold desc="초기화">
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_doorlock, container, false)
        val binding = FragmentDoorlockBinding.bind(root)
        this.binding = binding
        return root
    }

    @SuppressLint("SetTextI18n")
    private fun setRoomName() = runCatching{
        // With no room the safe call yields null, and the string template prints it, giving "Room
        // null".
        binding!!.textViewTitle.text = "Room ${doorLockViewModel.myInfo.getRoom()?.room_name}"
        // The dialog opens in the connecting state because onViewCreated requests the card key
        // right after this.
        updateLockState(true)
    }.getOrDefault(Unit)

    /**
     * Null until initHelper runs, so earlier calls through ?. do nothing.
     */
    var doorLockHelper: DoorLockHelper? = null

    private fun setEvent() = runCatching{
        binding!!.imageViewClose.setSafeOnClickListener { dismiss() }
        // Retries the card-key request and returns to the looping animation, which hides this row
        // again until the next success.
        binding!!.linearLayoutReconnect.setSafeOnClickListener {
            doorLockHelper?.getCardKey()
            updateLockState(isConnecting = true)
        }

        binding!!.imageViewSetting.setSafeOnClickListener {
            DFragmentSmartKeyManage().show(childFragmentManager, null)
        }
    }.getOrDefault(Unit)

    /**
     * Both flags are nullable and default to false. isConnecting is checked first, so passing both
     * as true shows the connecting state, and passing neither changes nothing.
     */
    fun updateLockState(isConnecting: Boolean? = false, isConnected: Boolean? = false) = kotlin.runCatching{
        if(isConnecting == true) {// 현재 연결 중임
            binding!!.apply {
                lottieLayerName.setAnimation(
                    if (DoWhatUserConstants.isCustomTheme())
                        "seolhaeone_opening.json"
                    else
                        "dowhat_doorlock_loading.json"
                )

                lottieLayerName.playAnimation()
                // INFINITE keeps the loading animation looping until the connected state replaces
                // it.
                lottieLayerName.repeatCount = LottieDrawable.INFINITE

                textViewConnectState.text = if(DoWhatUserConstants.isCustomTheme())
                    "botlang_1688698483407".getLanguageText("객실문을 열고 있습니다.")
                else
                    "Connecting…"

                linearLayoutReconnect.visibility = View.GONE
                textViewHint.visibility = View.VISIBLE
                textViewPin.visibility = View.VISIBLE
            }
        } else if(isConnected == true) {
            binding!!.apply {
                lottieLayerName.setAnimation(
                    if (DoWhatUserConstants.isCustomTheme())
                        "seolhaeone_open.json"
                    else
                        "dowhat_doorlock_complete.json"
                )
                lottieLayerName.playAnimation()

                // A repeat count of zero makes the completion animation play once instead of
                // looping.
                lottieLayerName.repeatCount = 0

                textViewConnectState.text = if(DoWhatUserConstants.isCustomTheme())
                    "botlang_1679395262415".getLanguageText("객실문을 열었습니다.")
                else
                    "The Door is Open!"

                // After the door opens, only the reconnect row stays visible so the user can open
                // it again; the hint and PIN are hidden.
                linearLayoutReconnect.visibility = View.VISIBLE
                textViewHint.visibility = View.GONE
                textViewPin.visibility = View.GONE
            }
        }
        // Makes the block's result Unit whichever branch ran, so the function returns
        // Result<Unit>.
        Unit
    }

    // viewModel
    private val smartKeyViewModel: SmartKeyViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runCatching {
            if(DoWhatUserConstants.isCustomTheme()) {
                setStatusBarLightAppearance()
                setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorF8)
            }
            else {
                setStatusBarLightAppearance(false)
                setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTrueBlack)
            }

            // initHelper must run before the permission request at the end of this block, or that
            // request would find doorLockHelper null and skip it.
            setRoomName()
            initHelper()
            setEvent()
            runCatching {
                // The settings icon shows only when smart-key management is allowed, the state is
                // MasterKey and the default theme is in use.
                lifecycleScope.launchWhenResumed {
                    smartKeyViewModel.publicStateFlow.collect {
                        binding!!.imageViewSetting.setViewVisibleOrHidden(DoWhatAccessUtil.useSmartKeyManage() && it is SmartKeyViewModel.KeyState.MasterKey && !DoWhatUserConstants.isCustomTheme())
                    }
                }
                lifecycleScope.launchWhenStarted {
                    doorLockViewModel.pinKeyFlow.collect {
                        // An empty PIN clears the label instead of showing a bare "PIN : ".
                        if(it.isEmpty()) {
                            binding!!.textViewPin.text = ""
                        } else {
                            binding!!.textViewPin.text = "PIN : $it"
                        }
                    }
                }
            }

            // The result reaches the screen through pinKeyFlow, which the collector above renders.
            doorLockViewModel.getSmartELockPinKey2(DoWhatAccessUtil.getPinCodeKey())

            runCatching {
                // The first card-key request is issued only from the callback passed to the
                // helper's permission request.
                doorLockHelper?.requestLocationPermission {
                    doorLockHelper?.getCardKey()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The order of checks gives RACOSDoorLockHelper precedence when both flags are set;
     * TMRDoorLockHelper is used when neither flag is set.
     */
    private fun initHelper() {
        doorLockHelper =
            if(DoWhatAccessUtil.checkUseDoorLockRACOS()) {
                // On failure the error is logged, and a one-button dialog is shown whose button
                // also dismisses this door-lock dialog.
                RACOSDoorLockHelper(
                    requireActivity(),
                    doorLockViewModel,
                    onSuccess = {
                        updateLockState(isConnected = true)
                    },
                    onFailed = {
                        ErrorLogger.Loge("[20220531] doorlock err : $it")
                        DialogUserOneButton(requireContext(), "doorlock_04_popup_06".getLanguageText("도어락 오픈이 불가능한 방입니다.\n프론트에 문의바랍니다.")) { dismiss() }.show()
                    })
            }
            else if(DoWhatAccessUtil.checkUseDoorSmartELock()) {
                // Only this helper receives both the activity and the context; only its success
                // callback changes the view.
                SmartELockDoorHelper(
                    requireActivity(),
                    requireContext(),
                    doorLockViewModel,
                    onSuccess = {
                        updateLockState(isConnected = true)
                    },
                    onError = {

                    },
                    onFailed = {

                    }
                )
            } else {
                // Gets only the context; on failure it shows the same dismissing dialog, without
                // logging.
                TMRDoorLockHelper(
                    requireContext(),
                    doorLockViewModel,
                    onSuccess = {
                        updateLockState(isConnected = true)
                    },
                    onFailed = {
                        DialogUserOneButton(requireContext(), "doorlock_04_popup_06".getLanguageText("도어락 오픈이 불가능한 방입니다.\n프론트에 문의바랍니다.")) { dismiss() }.show()
                    })
            }
    }

    /**
     * A grant retries the card-key request through the current helper; a denial shows an alert
     * whose button closes this dialog.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        runCatching{
            handlePermissionsResult(
                requestCode,
                permissions,
                grantResults,
                {
                    doorLockHelper?.getCardKey()
                },
                {
                    DialogAlert(requireContext(), StringDecoder.decode("oa2yaboooK2tkMbAtAsHWb4rmYvkxDmOyMToffUOMpxQH9p+p0JYZQeVYKA+rRGwPoc6+fM41RF7eHob/AZ701MdtcXVwkOvdfDMzMLBEQcOVft6dFL1vE7sVxFQSZzy")) { dismiss() }.show()
                }
            )
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The helper disconnects whenever the dialog closes, including from the failure dialogs; a
     * failing disconnect is swallowed so super.onDismiss still runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        runCatching{
            doorLockHelper?.disconnect()
        }.getOrDefault(Unit)
        super.onDismiss(dialog)
    }

}
