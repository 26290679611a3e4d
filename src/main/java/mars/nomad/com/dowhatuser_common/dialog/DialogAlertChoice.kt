/*
 * A confirm-or-cancel dialog that shows a message, an optional description and two button labels.
 * In onCreate the layout is inflated, the texts are filled in and the click handlers are attached,
 * each step in its own try block that logs and swallows errors. The confirm button runs onConfirm
 * and then dismisses the dialog. The cancel button and the background image both run onCancel and
 * then dismiss. The binding exists only from onCreate until the window is detached.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import ui.binding.DialogAlertChoiceBinding
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger

class DialogAlertChoice(

    context: Context,
    private val content: String,
    private val onConfirm: (Unit) -> Unit = {},
    private val onCancel: (Unit) -> Unit = {},
    private val confirmText: String? = "",
    private val cancelText: String? = "",
    private val description: String? = ""

) : BaseNsFullScreenDialog(context) {

    // Holds the views from onCreate until the window detaches and is null at other times, so every
    // !! below assumes onCreate has already run.
    private var binding: DialogAlertChoiceBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogAlertChoiceBinding.inflate(LayoutInflater.from(context))

        setContentView(binding!!.root)
        configureDialogWindow(dialog = this)

        // Errors while filling text are logged and swallowed, so the click listeners in the next
        // block are still attached when a label fails.
        try {
            binding!!.textViewContents.text = content
            showView(binding!!.textViewContents)

            // Empty button labels fall back to the language pack texts.
            binding!!.textViewConfirm.text =
                if (confirmText.isNullOrEmpty()) LanguageUtils.getString("common_ok_01", "확인") else confirmText
            binding!!.textViewCancel.text =
                if (cancelText.isNullOrEmpty()) LanguageUtils.getString("common_cancel_01", "취소") else cancelText

            binding!!.textViewDesc.text = description
            // A null or empty description hides the description view, so a dialog built with only
            // content shows no empty line.
            setViewVisibleOrHidden(binding!!.textViewDesc, !description.isNullOrEmpty())
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        try {
            // The callback runs before dismiss, so the dialog is still showing while onConfirm
            // executes.
            setSafeOnClickListener(binding!!.textViewConfirm, {
                onConfirm.invoke(Unit)
                dismiss()
            })
            setSafeOnClickListener(binding!!.textViewCancel, {
                onCancel.invoke(Unit)
                dismiss()
            })
            // Tapping the background behaves exactly like the cancel button and triggers onCancel
            // as well.
            setSafeOnClickListener(binding!!.imageViewBg, {
                onCancel.invoke(Unit)
                dismiss()
            })
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the binding here drops the references to the views once the dialog's window is
        // gone.
        binding = null
    }
}
