/*
 * Shows a full-screen order-completion dialog with a message and an optional waiting-time line,
 * then runs a finish callback when the user closes it. onCreate inflates the binding and picks one
 * of three waiting-time presentations from a constant and an access flag. It then wires the
 * background and the confirm view to the same close path. The binding lives from onCreate until
 * the dialog's window detaches, when it is cleared.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import ui.binding.DialogOrderCompleteBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class DialogOrderComplete(
    context: Context,
    private val message: String?,
    private val waitingCount: String? = "",
    private val onClickFinish: (Unit) -> Unit = {}
) : BaseNsFullScreenDialog(context) {

    // Holds a value only between onCreate and onDetachedFromWindow; the !! accesses below assume
    // onCreate has already run.
    private var binding: DialogOrderCompleteBinding? = null

    // Colors the digits of the text; characters before the first digit form the prefix, the rest the suffix.
    fun styleDigits(text: String): Spanned {
        var prefix = ""
        var suffix = ""
        var digits = ""
        var foundDigit = false

        // Every digit joins digits even after a non-digit has been seen, so "a1b2c" gives prefix
        // "a", digits "12" and suffix "bc", and the digits become one colored run.
        text.forEach { char ->
            if (char.isDigit()) {
                foundDigit = true
                digits += char
            } else {
                if (foundDigit) {
                    suffix += char
                } else {
                    prefix += char
                }

            }
        }
        // For "약 5분" this yields prefix "약 ", digits "5" and suffix "분"; text with no digit
        // becomes all prefix followed by an empty colored span.
        return Html.fromHtml("$prefix<font color=\"#602172\">$digits</font>$suffix", Html.FROM_HTML_MODE_LEGACY)


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogOrderCompleteBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        setFullScreen()
        try {
            // The time row is shown only for a non-null, non-empty waitingCount; the branches
            // below still set its text in every case.
            binding!!.linearLayoutTime.setViewGroupVisibleOrHidden(!waitingCount.isNullOrEmpty())
            // The highlight setting takes priority, and only when it is off does
            // checkUseOrderWaitingTime choose between the raw count and the template text.
            if (DoWhatUserConstants.useHighlightedWaitingTime()){
                binding!!.textViewOrderWaitingCountString.visibility = View.VISIBLE
                binding!!.textViewTime!!.setTextColor(
                    ContextCompat.getColor(context, R.color.color20)
                )
                // The template's !@ placeholder is replaced by waitingCount, and styleDigits then
                // colors the number, so "15" inside "약 !@분" is colored.
                binding!!.textViewTime.text =
                    styleDigits((LanguageUtils.getLocalizedText("a3_smart_order_20","약 !@분")).replace("!@", waitingCount.toString()))
            }
            else if (!DoWhatAccessUtil.checkUseOrderWaitingTime()){
                binding!!.textViewOrderWaitingCountString.visibility = View.VISIBLE
                // When the waiting-time feature is off, the count is shown exactly as passed, with
                // no template and no coloring.
                binding!!.textViewTime.text = waitingCount
            }else {
                // This branch hides the label string and shows only the templated time text,
                // uncolored.
                binding!!.textViewOrderWaitingCountString.visibility = View.GONE
                binding!!.textViewTime.text =
                    (LanguageUtils.getLocalizedText("a3_smart_order_20", "약 !@분"))
                        .replace("!@", waitingCount.toString())
            }
            binding!!.textViewMsg.text = message ?: ""
        }catch (err: Exception){ ErrorLogger.report(err) }
        // A separate try block means a failure while filling the texts does not stop the close
        // handlers from being attached.
        try {

            // Tapping the background closes the dialog the same way as the confirm button: dismiss
            // first, then the callback.
            binding!!.imageViewBg.setSafeOnClickListener{
                dismiss()
                onClickFinish(Unit)
            }

            binding!!.textViewConfirm.setSafeOnClickListener{
                dismiss()
                onClickFinish(Unit)
            }
        }catch (err: Exception){ ErrorLogger.report(err) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the binding releases the view tree; any later binding!! access in this class
        // would throw.
        binding = null
    }
}
