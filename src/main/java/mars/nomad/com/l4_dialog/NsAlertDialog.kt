/*
 * Shows confirmation dialogs built on CommonTwoButtonDialog, where the caller's onClick runs only
 * when confirm is pressed and cancel does nothing. showDefaultTwoChoiceDialog fills in localized
 * button labels and delegates to showTwoChoiceDialog. showSimpleAlertDialog builds its own dialog
 * with the cancel button hidden.
 */
package mars.nomad.com.l4_dialog

import android.content.Context
import callback.ClickCallback
import com.torbezo.al4_languagepack.value.LanguageUtils
import mars.nomad.com.l4_dialog.generic.CommonTwoButtonDialog

object NsAlertDialog {
    @JvmStatic
    fun showDefaultTwoChoiceDialog(context: Context, message: String, onClick: ClickCallback<Unit, Unit>) {
        // Labels come from the language keys with a null fallback, unlike showSimpleAlertDialog,
        // which supplies fallback text.
        showTwoChoiceDialog(
            context, 
            message, 
            LanguageUtils.getLocalizedText("common_ok_01", null),
            LanguageUtils.getLocalizedText("common_no_01", null), 
            onClick
        )
    }

    @JvmStatic
    fun showSimpleAlertDialog(context: Context, message: String, onClick: ClickCallback<Unit, Unit>) {
        try {
            CommonTwoButtonDialog(
                context,
                // cancel does nothing
                object : ClickCallback<Unit, Unit> {
                    override fun invoke(x: Unit) {
                    }
                },
                object : ClickCallback<Unit, Unit> {
                    override fun invoke(x: Unit) {
                        // The confirm callback forwards straight to onClick and is the second
                        // callback argument, after the no-op cancel.
                        onClick(Unit)
                    }
                },
                description = message,
                cancelText = LanguageUtils.getLocalizedText("common_cancel_01", "취소"),
                confirmText = LanguageUtils.getLocalizedText("button_confirm", "확인"),
                cancelHidden = true
            ).show()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun showTwoChoiceDialog(
        context: Context?, 
        message: String, 
        confirmTxt: String,
        cancelTxt: String, 
        onClick: ClickCallback<Unit, Unit>
    ) {
        // Only this entry point takes a nullable context; on null nothing is shown and onClick is
        // never called.
        if(context == null)
            return

        // Construction and show run inside try, so if showing fails, onClick is never called.
        try {
            CommonTwoButtonDialog(
                context,
                // cancel does nothing
                object : ClickCallback<Unit, Unit> {
                    override fun invoke(x: Unit) {
                    }
                },
                object : ClickCallback<Unit, Unit> {
                    override fun invoke(x: Unit) {
                        onClick(Unit)
                    }
                },
                description = message,
                cancelText = cancelTxt,
                confirmText = confirmTxt
            ).show()
        } catch (e: Exception) {
        }
    }
}
