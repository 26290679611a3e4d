/*
 * Shows a full-screen dialog with a text input and two cards: cancel only dismisses it, while
 * confirm reads the typed text, dismisses and passes the text to the constructor callback. The
 * view binding is created in onCreate and cleared when the window detaches.
 */
package mars.nomad.com.dowhatuser_lostfound.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.ui.binding.MemoLostFoundBinding
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger

class DialogMemoLostFound(context: Context, val onClickComplete:(String) -> Unit) :
    BaseNsFullScreenDialog(context) {


    /**
     * Set in onCreate and reset to null in onDetachedFromWindow, so the binding!! uses below only
     * work while the dialog is attached.
     */
    private var binding: MemoLostFoundBinding? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflated = MemoLostFoundBinding.inflate(LayoutInflater.from(context))
        binding = inflated
        setContentView(inflated.root)

        configureDialogWindow(this)

        try {
            binding!!.cardViewCancel.setSafeOnClickListener(onSafeClick = { dismiss() })
            // The text is read before dismiss(), since dismissing can detach the window and null
            // the binding.
            binding!!.cardViewConfirm.setSafeOnClickListener(onSafeClick = { val text = binding!!.editTextInput.text.toString()
                dismiss()
                onClickComplete.invoke(text)
            })
        }catch (e:Exception){
            ErrorLogger.log(e)
        }
    }

}
