/*
 * Shows a full-screen alert that cannot be cancelled. It displays the given message, pulses its
 * background between two colors and plays an alert sound once on creation. onCreate inflates the
 * layout, keeps its three views in a UserEmergencyBinding held in binding, and wires the OK view.
 * The color animator reads binding on every frame, and detaching from the window clears it.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import binding.UserEmergencyBinding

import com.torbezo.al4_languagepack.view.LanguageTextView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import logging.ErrorLogger

import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class UserEmergencyDialog(context: Context, private val message: String?) : BaseNsFullScreenDialog(context) {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Null before onCreate and after detach; onCreate uses !! on it, while the animator listener
     * uses safe calls.
     */
    internal var binding: UserEmergencyBinding? = null
    internal var colorAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view: FrameLayout = LayoutInflater.from(context).inflate(R.layout.dialog_user_emergency, null, false) as FrameLayout
        // Every child view is required; a missing one fails with its resource name.
        val imageViewBg: ImageView = view.findViewById<ImageView>(R.id.imageViewBg)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewBg))
        val textViewMsg: TextView = view.findViewById<TextView>(R.id.textViewMsg)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewMsg))
        val textViewOk: LanguageTextView = view.findViewById<LanguageTextView>(R.id.textViewOk)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewOk))

        binding = UserEmergencyBinding(view, imageViewBg, textViewMsg, textViewOk)

        setContentView(view)
        BaseNsFullScreenDialog.setFullScreen(this)

        // Each setup step has its own try block, so a failure is logged through ErrorLogger.e and
        // the later steps still run.
        try {
            binding!!.textViewMsg.text = message
        } catch (e: Exception) {
            ErrorLogger.e()
        }

        try {
            binding!!.textViewOk.setSafeOnClickListener(UserEmergencyDialogSetEvent1(this))
        } catch (e: Exception) {
            ErrorLogger.e()
        }

        // Back presses and outside touches do not dismiss this dialog.
        setCancelable(false)

        try {
            val from = Color.parseColor("#75FF0000")
            val to = Color.parseColor("#75B10000")

            // ArgbEvaluator interpolates every channel, alpha included, so each frame is a blend
            // between from and to rather than a jump.
            colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
            colorAnimator?.addUpdateListener { animator ->
                binding?.imageViewBg?.setBackgroundColor(animator.animatedValue as Int)
            }
            colorAnimator?.setDuration(1000)
            // With INFINITE repeats and REVERSE mode, one 1000 ms pass runs from to to, the next
            // runs back, and this continues until the animator is stopped.
            colorAnimator?.repeatCount = ValueAnimator.INFINITE
            colorAnimator?.repeatMode = ValueAnimator.REVERSE
            colorAnimator?.start()

            try {
                // MediaPlayer.create returns null when it cannot prepare the sound, so start then
                // throws and this inner catch logs it without undoing the animation already
                // running.
                val mediaPlayerSound = MediaPlayer.create(context, R.raw.alert_colision)
                mediaPlayerSound.start()
            } catch (e: Exception) {
                ErrorLogger.e()
            }
        } catch (e: Exception) {
            ErrorLogger.e()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The update listener reads binding with safe calls, so once it is null, later frames stop
        // touching the views.
        binding = null
    }
}
