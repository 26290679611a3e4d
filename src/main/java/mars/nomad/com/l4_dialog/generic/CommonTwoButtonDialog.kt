/*
 * Full-screen confirm/cancel dialog whose text, button labels and cancel visibility come from
 * constructor arguments. Outside taps, the back key and setCancelable(false) all leave it open, so
 * it closes only through its cancel or confirm controls. Each control dismisses the dialog before
 * running its callback. The view binding lives from onCreate until the window detaches.
 */
package mars.nomad.com.l4_dialog.generic

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import callback.ClickCallback
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import databinding.CommonTwoButtonDialogBinding
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import text.validation.CouponFormatter

/**
 * onConfirm is the only required callback. onCancel defaults to a no-op, and blank labels fall
 * back to fixed words.
 */
class CommonTwoButtonDialog(
    context : Context,
    private val onCancel: ClickCallback<Unit, Unit> = ClickCallback {},
    private val onConfirm: ClickCallback<Unit, Unit>,
    private val contents: String? = "",
    private val description: String? = "",
    private val cancelText: String? = "",
    private val confirmText: String? = "",
    private val cancelHidden: Boolean = false,
    private val swapLayout: Boolean = false,
) : BaseNsFullScreenDialog(context) {

    // Cleared when the window detaches, so the !! uses in onCreate rely on onCreate running before
    // that.
    private var binding : CommonTwoButtonDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommonTwoButtonDialogBinding.inflate(LayoutInflater.from(context))
        this.setContentView(binding?.root!!)
        this.setCancelable(false)
        configureDialogWindow(this)
        try{
            binding!!.apply {
                // cancelHidden = true hides only the negative card. The cancel image and text keep
                // their listeners.
                cardViewNegative.setViewGroupVisibility(!cancelHidden)
                // swapLayout shows contents and description separately; otherwise only the description, in the contents view
                if(swapLayout){
                    if(CouponFormatter.hasText(contents)){
                        textViewContents.visibility = View.VISIBLE
                        textViewContents.text = contents}else{textViewContents.visibility = View.GONE}
                    if(CouponFormatter.hasText(description)){
                        textViewDescription.visibility = View.VISIBLE
                        textViewDescription.text = description}else{textViewDescription.visibility = View.GONE}
                }else{
                    // Example: with swapLayout false and description "Delete?", textViewContents
                    // shows "Delete?". textViewDescription is never touched and keeps its layout
                    // state.
                    if(CouponFormatter.hasText(description)){
                        textViewContents.visibility = View.VISIBLE
                        textViewContents.text = description}else{textViewContents.visibility = View.GONE}
                }
                // A null, empty or blank cancelText falls back to "cancel". The same rule gives
                // "confirm" for confirmText.
                textViewCancel.text = if(cancelText.isNotBlankText()) cancelText else "cancel"
                textViewConfirm.text = if(confirmText.isNotBlankText()) confirmText else "confirm"
            }
        }catch (e: Exception){
            ErrorLogger.e(e)
        }
        try{
            binding!!.apply {
                // An empty listener makes the background clickable, so taps on it are consumed
                // without dismissing the dialog.
                imageViewBg.setSafeOnClickListener {  }
                textViewCancel.setSafeOnClickListener {
                    // The dialog is dismissed first, so onCancel runs after the dialog has started
                    // closing.
                    this@CommonTwoButtonDialog.dismiss()
                    onCancel.invoke(Unit)
                }
                imageViewCancel.setSafeOnClickListener {
                    this@CommonTwoButtonDialog.dismiss()
                    onCancel.invoke(Unit)
                }
                textViewConfirm.setSafeOnClickListener {
                    // Unlike the cancel paths, an exception from onConfirm is caught and logged
                    // here.
                    try{
                        this@CommonTwoButtonDialog.dismiss()
                        onConfirm.invoke(Unit)
                    }
                    catch (e: Exception){
                        ErrorLogger.e(e)
                    }
                }
            }
        }catch (e: Exception){
            ErrorLogger.e(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    // No super call, so the back key does nothing.
    override fun onBackPressed() {

    }
}
