/*
 * Shows a full-screen dialog with a title, a sub text and a close image. onCreate inflates the
 * layout, checks each needed child view and builds the binding from them. It then sets that
 * binding as the content, fills the two texts and wires the close tap to dismiss. The binding
 * exists only from the end of onCreate until onDetachedFromWindow, which clears it.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import ui.binding.NoticeModPopupBinding
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class DialogNoticeModPopup(
    context: Context,
    private val title: String,
    private val subText: String
) : BaseNsFullScreenDialog(context) {

    /**
     * Null until onCreate finds all views, and null again after detachment; the !! reads below run
     * only right after it is assigned.
     */
    private var binding: NoticeModPopupBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_mod_popup, null, false)
        // Bind every required view; a missing one fails with its resource name
        var id = R.id.imageViewBg
        // imageViewBg only has to be present, because the binding keeps just the other three
        // views. id is moved forward before each lookup, so on a miss it names the view that
        // failed: with textViewSub absent, the throw reports textViewSub's resource name.
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.imageViewClose
            val imageViewClose = ViewBindings.findChildViewById<ImageView>(view, id)
            if (imageViewClose != null) {
                id = R.id.textViewSub
                val textViewSub = ViewBindings.findChildViewById<TextView>(view, id)
                if (textViewSub != null) {
                    id = R.id.textViewTitle
                    val textViewTitle = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textViewTitle != null) {
                        val root = view as FrameLayout
                        binding = NoticeModPopupBinding(root, imageViewClose, textViewSub, textViewTitle)
                        setContentView(root)
                        configureDialogWindow(this)

                        try {
                            binding!!.textViewTitle.text = title
                            binding!!.textViewSub.text = subText
                        } catch (e: Exception) { ErrorLogger.error(e) }
                        try {
                            binding!!.imageViewClose.setSafeOnClickListener { dismiss() }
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
