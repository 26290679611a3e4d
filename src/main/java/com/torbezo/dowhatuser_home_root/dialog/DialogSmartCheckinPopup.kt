/*
 * Shows a full-screen check-in prompt: the check-in card runs onClickCheckin and then closes the
 * dialog, the close card only dismisses it, and the binding is released when the window detaches.
 */
package com.torbezo.dowhatuser_home_root.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger
import databinding.DialogSmartCheckinPopupBinding

class DialogSmartCheckinPopup(
    context: Context,
    private val onClickCheckin: (Unit) -> Unit = {},
) : BaseNsFullScreenDialog(context) {
    private var binding: DialogSmartCheckinPopupBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSmartCheckinPopupBinding.inflate(LayoutInflater.from(context)).apply {
            setContentView(root)
            setFullScreen()
            try {
                cardViewDoCheckin.setSafeOnClickListener {
                    // The callback runs before dismiss, and it defaults to doing nothing, so the
                    // dialog can be shown without a handler.
                    onClickCheckin(Unit)
                    dismiss()
                }
                cardViewClose.setSafeOnClickListener {
                    dismiss()
                }
            } catch (e: Exception) {
                ErrorLogger.logger.log(e)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the reference on detach keeps the detached views from being held by this
        // dialog.
        binding = null
    }
}
