/*
 * Shows a translucent loading dialog that dims the screen behind it at half strength, displays the
 * given message and can offer a cancel area that runs a caller callback. onCreate inflates the
 * binding and sets it as content first, then configures the window, text, click handler and cancel
 * visibility inside one try, so a failure there is logged instead of thrown. The binding is
 * cleared on detach.
 */
package mars.nomad.com.l2_baseview.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.DialogLoadingWithTextBinding
import logging.ErrorLogger

class DialogDefaultLoadingWithText(
    ctx: Context,
    val message: String,
    val showCancel: Boolean,
    val onClickCancel: (Unit) -> Unit = {}
) : Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar) {

    // Null until onCreate runs and again after the dialog leaves its window.
    private var binding: DialogLoadingWithTextBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)

        binding = DialogLoadingWithTextBinding.inflate(inflater)

        setContentView(binding?.root)

        try {

            window?.run {
                setFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                )
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setDimAmount(0.5f)
            }

            // Back presses and outside touches do not dismiss it; the cancel area's click only
            // invokes the callback.
            setCancelable(false)

            binding!!.textViewMsg.text = message

            binding!!.frameLayoutDelete.setSafeOnClickListener {
                try {
                    // Exceptions thrown by the callback are logged so a failing handler does not
                    // crash the click.
                    onClickCancel.invoke(Unit)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }


            // With showCancel false the cancel area is GONE, taking no layout space.
            binding!!.frameLayoutDelete.visibility = if (showCancel.not()) View.GONE else View.VISIBLE

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }
}
