/*
 * Copies a rating bar's new score into its LordaRix only when the user made the change; changes
 * made in code are ignored, and exceptions are logged.
 */
package hotel.score

import android.widget.RatingBar
import com.torbezo.mars.a14_evaluate_core.entity.LordaRix
import logging.ErrorLogger

class LordaRixRatingListener(private val item: LordaRix) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(rating: RatingBar?, score: Float, byUser: Boolean) {
        try {
            item.apply { if(byUser) this.score = score }
        }catch(e:Exception){
            ErrorLogger.logException(e)
        }
    }
}
