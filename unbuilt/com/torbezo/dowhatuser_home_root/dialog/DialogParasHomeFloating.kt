/*
 * Shows a full-screen floating menu with booking, self check-in and smart key entries. onCreate
 * first sets which entries are visible from the shared view model's check-in state and the self
 * check-in setting, then wires the listeners in a separate try so a failure in one step does not
 * skip the other. Each entry dismisses the dialog and then invokes its callback, while the close
 * icon and the background only dismiss. The binding is released when the window detaches.
 */
package com.torbezo.dowhatuser_home_root.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger
import databinding.DialogParasHomeFloatingBinding

internal class DialogParasHomeFloating(
    context: Context,
    private val mViewModel: UserSharedViewModel,
    val onClickSmartKey: (Unit) -> Unit,
    val onClickBooking: (Unit) -> Unit,
    val onClickSelfCheckIn: (Unit) -> Unit) : BaseNsFullScreenDialog(context) {

    private var binding: DialogParasHomeFloatingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogParasHomeFloatingBinding.inflate(LayoutInflater.from(context)).apply {
            setContentView(root)
            setFullScreen()
            try {
                // Self check-in needs both the setting and a checked-in guest, while smart key
                // needs the guest not to be checked in, so the two flags are never both true; with
                // check-in false, smart key is flagged whatever the setting is.
                linearLayoutSelfCheckIn.setViewGroupVisibleOrHidden(DoWhatAccessUtil.checkUseSelfCheckIn() && mViewModel.info.isCheckedIn())
                linearLayoutSmartKey.setViewGroupVisibleOrHidden(!mViewModel.info.isCheckedIn())
            } catch (e: Exception) {
                // Visibility errors are only logged, so the entries keep their layout defaults and
                // the listeners below are still attached.
                ErrorLogger.logger.log(e)
            }

            try {
                imageViewCloseFloating.setSafeOnClickListener { dismiss() }
                viewBg.setSafeOnClickListener { dismiss() }
                linearLayoutBooking.setSafeOnClickListener {
                    // Unlike the check-in popup, this dialog dismisses itself before running the
                    // callback.
                    dismiss()
                    onClickBooking(Unit)
                }
                linearLayoutSelfCheckIn.setSafeOnClickListener {
                    dismiss()
                    onClickSelfCheckIn(Unit)
                }
                linearLayoutSmartKey.setSafeOnClickListener {
                    dismiss()
                    onClickSmartKey(Unit)
                }
            } catch (e: Exception) {
                ErrorLogger.logger.log(e)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }
}
