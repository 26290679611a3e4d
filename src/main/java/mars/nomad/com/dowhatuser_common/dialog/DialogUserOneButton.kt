/*
 * Shows a full-screen message dialog with one confirm button. onCreate inflates the layout,
 * verifies the three required views and builds the binding. It then sets the content, shows the
 * message and wires the taps. A confirm tap dismisses the dialog and then calls onClickConfirm,
 * while a background tap only dismisses it.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import ui.binding.UserOneButtonBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

/**
 * onClickConfirm defaults to a no-op, so callers that only need an acknowledgement can leave it
 * out.
 */
class DialogUserOneButton(
    context: Context,
    private val message: String?,
    private val onClickConfirm: (Unit) -> Unit = {}
) : BaseNsFullScreenDialog(context) {

    private var binding: UserOneButtonBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_one_button, null, false)
        // The root is cast before any lookup, so a layout whose root is not a FrameLayout throws a
        // ClassCastException before the missing-view check.
        val root = view as FrameLayout
        // Bind every required view; a missing one fails with its resource name
        var id = R.id.imageViewBg
        val imageViewBg = ViewBindings.findChildViewById<ImageView>(view, id)
        if (imageViewBg != null) {
            id = R.id.textViewMsg
            val textViewMsg = ViewBindings.findChildViewById<TextView>(view, id)
            if (textViewMsg != null) {
                id = R.id.textViewOk
                val textViewOk = ViewBindings.findChildViewById<LanguageTextView>(view, id)
                if (textViewOk != null) {
                    binding = UserOneButtonBinding(root, imageViewBg, textViewMsg, textViewOk)
                    setContentView(root)
                    configureDialogWindow(this)

                    // A null message is assigned as is, and the TextView then shows no text.
                    try { binding!!.textViewMsg.text = message } catch (e: Exception) { ErrorLogger.error(e) }
                    try {
                        binding!!.imageViewBg.setSafeOnClickListener { dismiss() }
                        binding!!.textViewOk.setSafeOnClickListener {
                            // The dialog is dismissed before onClickConfirm runs.
                            dismiss()
                            onClickConfirm(Unit)
                        }
                    } catch (e: Exception) { ErrorLogger.error(e) }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the reference after detachment lets go of the views; the listeners do not read
        // binding, so they keep working.
        binding = null
    }
}
