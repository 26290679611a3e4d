/*
 * Full-screen dialog that inflates its own layout, applies the base class's window setup and
 * closes itself when its background image is tapped.
 */
package com.torbezo.mars.dowhatuser_parking.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.mars.dowhatuser_parking.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.DialogCarNumberExBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class DialogCarNumberEx(context: Context) : BaseNsFullScreenDialog(context) {
    /**
     * Non-null only from onCreate until the dialog is detached from its window; the !! below
     * relies on onCreate having just set it.
     */
    private var binding: DialogCarNumberExBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_car_number_ex, null, false)

        binding = DialogCarNumberExBinding.bind(view)
        setContentView(view)

        configureDialogWindow(this)

        try {
            binding!!.run {
                imageViewBg.setSafeOnClickListener {
                    this@DialogCarNumberEx.dismiss()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.writeLog(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the binding releases the inflated views once the dialog leaves the window.
        binding = null
    }

}
