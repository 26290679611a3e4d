/*
 * Shows a full-screen alert with one message, an OK button and a background that can be tapped.
 * onCreate inflates the binding, sets it as content, configures the window, then fills the message
 * and wires both taps. The binding is released in onDetachedFromWindow.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlin.Unit
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.databinding.DialogAlertBinding
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

/**
 * onConfirm defaults to an empty lambda but may be passed as null, in which case OK only
 * dismisses; its Unit argument carries no data.
 */
class DialogAlert(
    context: Context,
    val message: String = "",
    val onConfirm: ((okResult:Unit) -> Unit)? = {}
) : BaseNsFullScreenDialog(context) {

    private var binding : DialogAlertBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogAlertBinding = DialogAlertBinding.inflate(LayoutInflater.from(context), null, false)
        binding = dialogAlertBinding
        with(dialogAlertBinding) {
            setContentView(root)
            // Inside with the receiver is the binding, so this@DialogAlert is needed to pass the
            // dialog itself.
            configureDialogWindow(this@DialogAlert)
            try {
                textViewMsg.text = message
            } catch (ex: Exception) {
                ErrorLogger.e(ex)
            }

            try {
                setSafeOnClickListener(textViewOk, {
                    // The callback runs before dismiss and only from OK; tapping imageViewBg
                    // closes the dialog without calling it.
                    onConfirm?.invoke(Unit)
                    dismiss()
                })
                setSafeOnClickListener(imageViewBg, {
                    dismiss()
                })
            } catch (ex:Exception){ErrorLogger.e(ex) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding=null
    }
}
