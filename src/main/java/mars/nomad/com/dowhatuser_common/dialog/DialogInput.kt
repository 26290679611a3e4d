/*
 * A dialog that asks for one line of text, with a message, an optional description, a hint and an
 * input type set by the caller. On confirm, the typed text is checked with InputValidator.isValid.
 * Valid text goes to onConfirm together with a lambda that dismisses the dialog. Invalid text
 * keeps the dialog open and shows emptyToastMessage. Cancel and a background tap run onCancel and
 * then dismiss. The binding lives from onCreate until the window detaches.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import ui.binding.DialogInputBinding
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger
import text.validation.CouponFormatter as InputValidator

class DialogInput(
    private val context: Context,
    private val content: String,
    private val description: String? = "",
    private val hint: String,
    private val onConfirm: (String, () -> Unit) -> Unit = { _, _ -> },
    private val onCancel: (Unit) -> Unit = {},

    private val confirmText: String? = "",
    private val cancelText: String? = "",

    private val inputType: Int = 0,
    private val emptyToastMessage: String = "",
) : BaseNsFullScreenDialog(context) {

    // Holds the views between onCreate and detach and is null outside that span, so each !!
    // depends on onCreate having run.
    private var binding: DialogInputBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogInputBinding.inflate(LayoutInflater.from(context))

        setContentView(binding!!.root)
        configureDialogWindow(dialog = this)

        // Errors while setting text are logged and swallowed, so the listeners below are still
        // attached.
        try {
            binding!!.textViewContents.text = content
            showView(binding!!.textViewContents)

            // Empty button labels fall back to the language pack texts.
            binding!!.textViewConfirm.text =
                if (confirmText.isNullOrEmpty()) LanguageUtils.getString("common_ok_01", "확인") else confirmText
            binding!!.textViewCancel.text =
                if (cancelText.isNullOrEmpty()) LanguageUtils.getString("common_cancel_01", "취소") else cancelText

            binding!!.editTextInput.hint = hint
            binding!!.editTextInput.inputType = inputType
            binding!!.textViewDesc.text = description
            setViewVisibleOrHidden(binding!!.textViewDesc, !description.isNullOrEmpty())
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        try {
            setSafeOnClickListener(binding!!.textViewConfirm,
                {
                    // The text is read at click time, and the same string is passed to onConfirm
                    // when the check passes.
                    if (InputValidator.isValid(binding!!.editTextInput.editableText.toString())) {
                        // The caller receives a callback that closes the dialog when it is done.
                        onConfirm(binding!!.editTextInput.editableText.toString()) {
                            dismiss()
                        }
                    }
                    else {
                        // Failed validation leaves the dialog open so the user can correct the
                        // input and confirm again.
                        ErrorLogger.showMessage(context, emptyToastMessage)
                    }

                })
            setSafeOnClickListener(binding!!.textViewCancel, {
                onCancel.invoke(Unit)
                dismiss()
            })
            // A background tap is handled the same way as the cancel button.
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
        // Releases the views once the window is detached.
        binding = null
    }
}
