/*
 * Shows a non-cancelable translucent dialog with the dialog_loading layout, dimming the screen
 * behind it at half strength. The content is set before the try, and window setup failures are
 * logged, not thrown.
 */
package mars.nomad.com.l2_baseview.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.R

class LoadingDialog(ctx: Context) : Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        try {
            window?.run {
                setFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                )
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setDimAmount(0.5f)
            }
            // Unlike the dim block above, these two calls are not null-guarded; a missing window
            // is caught and logged.
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The window is fullscreen, hiding the status bar, while layout-in-screen is cleared.
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            setCancelable(false)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
