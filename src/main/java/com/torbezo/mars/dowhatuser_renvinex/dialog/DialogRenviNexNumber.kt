/*
 * Full-screen dialog showing the user's wait number and a localized sentence with the wait count
 * highlighted. onCreate inflates and sets the content, configures the window, fills both texts and
 * wires the buttons. Both buttons call the same close callback and then dismiss. The dialog is
 * made non-cancelable, so those buttons are its only exit.
 */
package com.torbezo.mars.dowhatuser_renvinex.dialog

import callback.ClickCallback
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import sd.DialogRenviNexNumberBinding

class DialogRenviNexNumber(
    context: Context,
    private val waitNumber : Int,
    private val waitCount : Int,
    private val onClickClose: ClickCallback<Unit, Unit>
) : BaseNsFullScreenDialog(context) {
    private var _binding: DialogRenviNexNumberBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogRenviNexNumberBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        this.configureDialogWindow(this)

        try {
            binding.apply {
                textViewWaitNumber.text = waitNumber.toString()
                // The "!@" marker in the localized template is replaced by the count wrapped in a
                // red font tag, then parsed as HTML; a count of 5 shows a red "5" at that spot,
                // and a template without the marker shows unchanged.
                textViewCount.text = Html.fromHtml(
                    LanguageUtils.getLocalizedText("checkin_wait_12", null).replace("!@","<font color=\"#f05a4e\">${waitCount}</font>"),
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
        }catch (e : Exception){
            // 예외 무시
        }

        try {
            binding.apply {
                cardViewConfirm.setSafeOnClickListener {
                    onClickClose.invoke(Unit)
                    dismiss()
                }

                // Cancel behaves exactly like confirm: it invokes onClickClose and dismisses.
                cardViewCancel.setSafeOnClickListener {
                    onClickClose.invoke(Unit)
                    dismiss()
                }
            }
        }catch (e : Exception){
            // 예외 무시
        }

        // Disables back-press and outside-touch dismissal, so onClickClose is reached only through
        // the two buttons.
        this.setCancelable(false)
    }
}
