/*
 * Shows a full-screen dialog with a message, a description and one confirm label whose text the
 * caller supplies. onCreate inflates the layout, checks four required views in order and builds
 * the binding. It then sets that binding as the content, fills the three texts and attaches the
 * taps. Both the confirm label and the background dismiss the dialog and then call onPositive, so
 * leaving by either path counts as confirming.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import ui.binding.UserOneButtonWithDescBinding
import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class DialogUserOneButtonWithDesc(
    context: Context,
    private val msg: String,
    private val desc: String,
    private val positive: String,
    private val onPositive: (Unit) -> Unit = { }
) : BaseNsFullScreenDialog(context) {

    // Assigned only once every view is found and cleared in onDetachedFromWindow; the !! accesses
    // run right after assignment.
    private var binding: UserOneButtonWithDescBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_one_button_with_desc, null, false)
        // Bind every required view; a missing one fails with its resource name
        var id = R.id.imageViewBg
        // id is advanced before each lookup, so a miss leaves it naming the absent view: if
        // textViewDesc is missing, the error reports textViewDesc's resource name.
        val imageViewBg = ViewBindings.findChildViewById<ImageView>(view, id)
        if (imageViewBg != null) {
            id = R.id.textViewConfirmTxt
            val textViewConfirmTxt = ViewBindings.findChildViewById<LanguageTextView>(view, id)
            if (textViewConfirmTxt != null) {
                id = R.id.textViewDesc
                val textViewDesc = ViewBindings.findChildViewById<TextView>(view, id)
                if (textViewDesc != null) {
                    id = R.id.textViewMsg
                    val textViewMsg = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textViewMsg != null) {
                        val root = view as FrameLayout
                        binding = UserOneButtonWithDescBinding(root, imageViewBg, textViewConfirmTxt, textViewDesc, textViewMsg)
                        setContentView(root)
                        configureDialogWindow(this)

                        // Text setting and listener setup sit in separate try blocks, so an
                        // exception while filling the texts is passed to ErrorLogger.error and the
                        // taps are still wired.
                        try {
                            binding!!.textViewMsg.text = msg
                            binding!!.textViewDesc.text = desc
                            binding!!.textViewConfirmTxt.text = positive
                        } catch (e: Exception) { ErrorLogger.error(e) }
                        try {
                            binding!!.textViewConfirmTxt.setSafeOnClickListener {
                                dismiss()
                                onPositive(Unit)
                            }
                            // A background tap behaves like the confirm label, calling onPositive
                            // after dismissing.
                            binding!!.imageViewBg.setSafeOnClickListener {
                                dismiss()
                                onPositive(Unit)
                            }
                        } catch (e: Exception) { ErrorLogger.error(e) }
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }
}
