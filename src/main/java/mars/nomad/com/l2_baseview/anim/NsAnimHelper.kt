/*
 * `animateHeight` writes each animated Int into the target's `layoutParams.height`. It reassigns
 * the params so the view lays out again on every frame; `duration` defaults to 300 ms.
 */
package mars.nomad.com.l2_baseview.anim

import android.animation.ValueAnimator
import android.view.View

/** View animations shared by the screens. */
object NsAnimHelper {
    fun animateHeight(target: View, fromHeight: Int, toHeight: Int, duration: Long = 300) {
        ValueAnimator.ofInt(fromHeight, toHeight).setDuration(duration).apply {
            addUpdateListener { target.layoutParams = target.layoutParams.apply { height = it.animatedValue as Int } }
        }.start()
    }
}
