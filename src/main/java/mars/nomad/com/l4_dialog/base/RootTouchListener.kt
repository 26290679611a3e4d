package mars.nomad.com.l4_dialog.base

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import kotlin.jvm.internal.u_2

/**
 * Swipe-right-to-dismiss. The root follows the finger horizontally, and lastTouchY holds the
 * current horizontal offset, not a Y position.
 */
class RootTouchListener(
        private val fragment: BaseDialogFragment,
        private val rootLayout: ViewGroup
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // This is integer division. On release the dialog dismisses once the offset exceeds twice
        // this limit.
        val deltaTouchLimit = u_2.u / 5
        with(fragment) {
            with(rootLayout) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchX = event.rawX
                    }

                    MotionEvent.ACTION_UP -> {
                        if (lastTouchY > (deltaTouchLimit * 2).toFloat()) {
                            dismiss()
                        } else {
                            ViewCompat.animate(this).translationX(0f).start()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val translationX = event.rawX - lastTouchX
                        lastTouchY = translationX
                        // A leftward drag is clamped to 0, so the root never moves left of its
                        // start.
                        if (lastTouchY < 0F)
                            lastTouchY = 0F
                        setTranslationX(lastTouchY)
                    }
                }
            }
        }
        // Every event is consumed so that this view keeps receiving MOVE and UP for the gesture.
        return true
    }
}
