/*
 * A full-screen dialog that inflates its layout through view binding and closes on either of two
 * taps, calling onFinished with Unit before dismissing. The binding exists only from onCreate
 * until the window detaches.
 */
package com.torbezo.mars.dowhatuser_evaluate.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.DialogSubmitHotelScoreBinding
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class DialogSubmitLordaRix(
    context: Context,
    private val onFinished: (Unit) -> Unit = {}
) : BaseNsFullScreenDialog(context) {

    private var _binding: DialogSubmitHotelScoreBinding? = null
    // This throws if read before onCreate or after onDetachedFromWindow, because _binding is null
    // outside that span.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DialogSubmitHotelScoreBinding.inflate(LayoutInflater.from(context))

        setContentView(binding.root)
        registerNsFullScreenListener()

        try {
            binding.run {
                cardViewConfirm.setSafeOnClickListener {
                    onFinished(Unit)
                    dismiss()
                }
                imageViewBg.setSafeOnClickListener {
                    onFinished(Unit)
                    dismiss()
                }
            }
        } catch (e: Exception) {
            // Failures while wiring the click listeners are ignored
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the reference lets the inflated views be released along with the window.
        _binding = null
    }
}
