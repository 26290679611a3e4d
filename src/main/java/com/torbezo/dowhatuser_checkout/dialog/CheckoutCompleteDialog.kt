/*
 * Full-screen dialog that inflates a completion layout in onCreate and dismisses itself when the
 * background image or the confirm card is tapped. The binding is kept only while the dialog is
 * attached to its window.
 */
package com.torbezo.dowhatuser_checkout.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import nc.CheckoutCompleteBinding
import logging.ErrorLogger

class CheckoutCompleteDialog(context: Context) : BaseNsFullScreenDialog(context) {

    /**
     * Set in onCreate and cleared in onDetachedFromWindow, so it is null before creation and after
     * detachment.
     */
    private var binding: CheckoutCompleteBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            CheckoutCompleteBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
        this.binding = binding

        setContentView(binding.root)

        binding.apply {
            setFullScreen()
            try {
                // Both tap targets do the same thing: close the dialog.
                imageViewBg.setSafeOnClickListener {
                    dismiss()
                }
                cardViewConfirm.setSafeOnClickListener {
                    dismiss()
                }
            } catch (e: Exception) { ErrorLogger.Companion }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the inflated views so the dialog does not keep the layout once it leaves the
        // window.
        binding = null
    }

}
