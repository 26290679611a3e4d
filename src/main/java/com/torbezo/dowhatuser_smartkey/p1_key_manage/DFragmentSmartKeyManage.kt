/*
 * Shows a smart key dialog whose body is one of four embedded layouts, chosen by key state from a
 * SmartKeyViewModel that Koin's sharedViewModel takes from the host activity. onViewCreated builds
 * one ViewCallback and then starts two collectors, one on publicStateFlow and one on
 * checkSmartKeyStateNonEmit. Both send a master key to the manage layout and a slave key without a
 * count to the activation layout. The layouts report user actions back through the callback, which
 * runs the view model flows for key creation, activation and the share link. dismiss is overridden
 * so that a master key holder first steps back to the manage layout.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.torbezo.al4_languagepack.value.getLocalizedText
import com.torbezo.al4_languagepack.value.localizeException
import com.torbezo.dowhatuser_smartkey.p0_doorlock.DFragmentDoorLock
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel.Action
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel.KeyState
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel.ViewCallback
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup

import databinding.FragmentSmartKeyBinding

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import logging.ErrorLogger.LogSink.klog2
import logging.ErrorLogger.LogSink.toast

import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DFragmentSmartKeyManage : BaseDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding!! accesses throw outside that
     * window, and each such throw falls into a surrounding catch that only logs it.
     */
    private var binding: FragmentSmartKeyBinding? = null
    private val viewModel by sharedViewModel<SmartKeyViewModel>()


    /**
     * Stays null until onViewCreated assigns it. handleState shows nothing while it is null, so
     * the state collectors below are started only after the assignment.
     */
    private var callback: ViewCallback? = null
    /**
     * Hides all four layouts first so that at most one is visible. It then wires the chosen one to
     * the callback before showing it: Create shows the activate layout, Reset the share layout,
     * Refresh the manage layout and Activate the list layout.
     */
    private fun handleState(state: Action) {
        try{

            binding!!.layoutSmartKeyActivate.hideViewGroup()
            binding!!.layoutSmartKeyList.hideViewGroup()
            binding!!.layoutSmartKeyShare.hideViewGroup()
            binding!!.layoutSmartKeyManage.hideViewGroup()

            when (state) {
                is Action.Create -> {
                    klog2(msg = "[220406] StateKeyActivate ${viewModel.retryCount} mCallback:${callback != null}")
                    callback?.let { mCallback ->
                        binding!!.layoutSmartKeyActivate.let {
                            it.listener = mCallback
                            it.viewModel = viewModel
                            it.updateCountText()
                            it.showViewGroup()
                        }
                    }
                }
                is Action.Reset -> {
                    klog2()
                    callback?.let { mCallback ->
                        binding!!.layoutSmartKeyShare.let {
                            // Listener and view model are set before loadData and showViewGroup so
                            // the layout has both when it loads.
                            it.listener = mCallback
                            it.viewModel = viewModel
                            it.loadData()
                            it.showViewGroup()
                        }

                    }
                }
                is Action.Refresh -> {
                    klog2()
                    callback?.let { mCallback ->
                        binding!!.layoutSmartKeyManage.let {
                            // The manage layout receives only the callback, not the view model.
                            it.setCallback(mCallback)
                            it.showViewGroup()
                        }
                    }
                }
                is Action.Activate -> {
                    klog2()
                    callback?.let { mCallback ->
                        binding!!.layoutSmartKeyList.let {
                            it.eventListener = mCallback
                            it.viewModel = viewModel
                            it.loadData()
                            it.showViewGroup()
                        }
                    }
                }
            }
        }catch (e : Exception){
            // A failed switch is logged and swallowed, so it can leave every layout hidden.
            klog2(e)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmartKeyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The status bar follows the theme flag: white with refreshed appearance on the white
            // theme, true black otherwise.
            if (DoWhatUserConstants.useWhiteTheme) {
                refreshStatusBarAppearance()
                setStatusBarColor(R.color.colorWhite)
            } else {
                setStatusBarAppearance(false)
                setStatusBarColor(R.color.colorTrueBlack)
            }

            try {
                // One callback object serves all four layouts. onAction routes a layout's request
                // back into handleState, and the other methods reach the view model or the dialog
                // itself.
                callback = object : ViewCallback {
                    override fun onAction(state: Action) {  handleState(state)  }
                    override fun trySmartKeyCreate(message: String) {
                        try {
                            // Empty input stops here with a toast asking for four digits. Any
                            // non-empty text, of any length, goes to the view model unchanged.
                            if (message.isEmpty().not()) {
                                message.let { mobileKey ->
                                    lifecycleScope.launchWhenCreated {
                                        // Runs only while the lifecycle is at least CREATED.
                                        // Loading shows on start and hides on completion, whether
                                        // by success or by error. An error becomes a localized
                                        // toast, and each emitted value shows the alert asking to
                                        // share the four-digit number.
                                        viewModel.createRoomKeySlave(mobileKey)
                                            .onStart { showLoading() }
                                            .onCompletion { hideLoading() }
                                            .catch { e -> showToast(e.localizeException()) }
                                            .collect {
                                                DialogAlert(
                                                    requireContext(),
                                                    getLocalizedText("paraspara_doorlock_key_manage_23","모바일 키가 생성되었습니다. 해당 4자리 번호를 동반인에게 공유해주세요!")
                                                ).show()
                                            }
                                    }
                                }
                            } else {
                                toast(context, "모바일키 생성을 위해 4자리 숫자를 입력하세요.")
                            }
                        }catch (e : Exception){
                            klog2(e)
                        }

                    }

                    override fun openDoorLock() {
                        // dismiss runs before the door lock dialog is shown, and on the white theme
                        // only dismiss runs, with no dialog.
                        dismiss()
                        if (DoWhatUserConstants.useWhiteTheme.not()) {
                            DFragmentDoorLock().show(
                                parentFragmentManager,
                                null
                            )
                        }

                    }

                    override fun trySmartKeySharedActivate(share: String) {
                        lifecycleScope.launch {
                            // Activation is a two-step chain: the validity check must emit true
                            // before activateKeyRoomSlave runs with the current user's id. A false
                            // result and an error from the check both give the same "cannot
                            // activate" toast.
                            viewModel.checkValidSmartKeyActivate()
                                .catch { toast(context, getLocalizedText("paraspara_doorlock_key_manage_24","더이상 키를 활성화 할수 없습니다.")) }
                                .collect { it ->
                                    if (it.not()) {
                                        toast(context, getLocalizedText("paraspara_doorlock_key_manage_24","더이상 키를 활성화 할수 없습니다."))
                                    } else {
                                        try {
                                            klog2(msg = "[220419] trySmartKeySharedActivate:$share")
                                            lifecycleScope.launchWhenCreated {
                                                viewModel.activateKeyRoomSlave(share, viewModel.myInfo.getUserId())
                                                    .catch { e -> showToast(e.localizeException()) }
                                                    .collect {
                                                        toast(context, getLocalizedText("paraspara_doorlock_key_manage_21","모바일 키가 활성화 되었습니다."))
                                                        // On success dismiss is called, which with a master key
                                                        // returns to the manage screen instead of
                                                        // dismissing.
                                                        dismiss()
                                                    }
                                            }
                                        } catch (e: Exception) {
                                            klog2(e)
                                        }
                                    }
                                }
                        }
                    }

                    override fun copyShareLink() {
                        try {
                            // The company sequence and auth code are joined with no separator. For
                            // companySeq 12 and authCode AB, the link ends in
                            // ?authCode=12AB&isShare=1.
                            val link = DoWhatUserConstants.baseUrl +
                                    "?authCode=" + viewModel.myInfo.companySeq + viewModel.myInfo.authCode +
                                    "&isShare=1"
                            val clipboard: ClipboardManager? =
                                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                            val clip = android.content.ClipData.newPlainText("MOBILE_KEY", link)
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip)
                            }
                            // This toast is shown whether or not a clipboard service was returned.
                            toast(context, getLocalizedText("paraspara_doorlock_key_manage_25","모바일키가 복사되었습니다."))
                        } catch (e: Exception) {
                            klog2(e)
                        }
                    }

                    // Goes through the overridden dismiss, so with a master key on another layout
                    // it returns to the manage layout instead of closing.
                    override fun close() {
                        try {
                            dismiss()
                        } catch (e: Exception){ klog2(e)  }

                    }
                }
            }catch (e : Exception){
                klog2(e)
            }
            try {
                // Collects for the life of the lifecycle scope, so every later state change in the
                // shared view model can switch the layout. A slave key with a count above zero, or
                // any other state, leaves the current layout as it is. For example, a null count
                // counts as 0 and opens activation, while a count of 2 changes nothing.
                lifecycleScope.launchWhenCreated {
                    viewModel.publicStateFlow.collect {
                        when (it) {
                            is KeyState.MasterKey -> {
                                handleState(Action.Refresh)
                            }
                            is KeyState.SlaveKey -> {
                                // A slave key without a count goes to the activation screen
                                if ((it.count ?: 0) <= 0)
                                    handleState(Action.Create)
                            }
                            else -> {

                            }
                        }
                    }
                }
            }catch (e : Exception){
                klog2(e)
            }
            try {
                lifecycleScope.launchWhenStarted {
                    // Applies the same mapping to the result of checkSmartKeyStateNonEmit, started
                    // once the fragment is STARTED. An error's message is used as the localization
                    // key for the toast, with no fallback text.
                    viewModel.checkSmartKeyStateNonEmit().catch { toast(requireContext(), getLocalizedText(it.message ?: "", null)) }
                        .collect { state ->
                            when (state) {
                                is KeyState.MasterKey -> {
                                    handleState(Action.Refresh)
                                }
                                is KeyState.SlaveKey -> {
                                    if ((state.count ?: 0) <= 0)
                                        handleState(Action.Create)
                                }
                                else -> {

                                }
                            }
                        }
                }
            }catch (e : Exception){
                klog2(e)
            }
        }catch (e : Exception){
            klog2(e)
        }

    }

    /**
     * From the share or list layout, a master key holder needs two dismisses: the first shows the
     * manage layout, and the second closes because that layout is then visible.
     */
    override fun dismiss() {
        try {
            // With a master key, go back to the manage screen first instead of closing
            if (viewModel.publicStateFlow.value is KeyState.MasterKey &&
                binding!!.layoutSmartKeyManage.visibility != View.VISIBLE
            ) {
                handleState(Action.Refresh)
            } else {
                super.dismiss()
            }

        }catch (e : Exception){
            klog2(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held. Later handleState or dismiss calls
        // then fail on binding!! and are only logged.
        binding = null
    }

}
