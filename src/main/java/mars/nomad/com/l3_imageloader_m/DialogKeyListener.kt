/*
 * Key listener for dialogs whose mode decides how target is read. Mode 0 treats target as a
 * DFragmentCommonGallery, and any other mode treats it as a (Unit) -> Boolean callback. Only the
 * release of the back key is acted on. The returned flag tells the dialog whether the key was
 * consumed.
 */
package mars.nomad.com.l3_imageloader_m

import android.content.DialogInterface
import android.view.KeyEvent
import logging.ErrorLogger
import mars.nomad.com.l3_imageloader_m.fragment.DfCommonGalleryStep2

class DialogKeyListener(private val mode:Int, private val target:Any):DialogInterface.OnKeyListener {
    override fun onKey(p0: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when(mode){
            /**
             * gallery
             */
            0->{
                // target must be a DFragmentCommonGallery. The cast sits outside the try, so a
                // wrong target throws out of onKey.
                val fragment = target as DFragmentCommonGallery
                var isConsumed = false
                try {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // Back key down is never consumed, so the dialog still tracks the
                            // press and its own back handling can act on release.
                            if (event?.action == KeyEvent.ACTION_UP) {
                                try {
                                    when {
                                        // If step two is showing, the listener resets the view
                                        // model, swaps in step one and consumes the key. Otherwise
                                        // it returns false and the dialog handles back itself, for
                                        // example by closing.
                                        fragment.currentStep is DfCommonGalleryStep2 -> {
                                            fragment.viewModel.resetState()
                                            fragment.showFirstStep(true)
                                            isConsumed = true
                                        }
                                        else -> null
                                    }
                                }catch (e:Exception){ErrorLogger.logError(e)}
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
                return isConsumed
            }
            /**
             * BaseDialogFragment
             */
            else->{
                @Suppress("UNCHECKED_CAST")
                val onAction = target as ((Unit)->Boolean)
                return when{
                    keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP ->onAction.invoke(Unit)
                    else->false
                }
            }
        }
    }

}
