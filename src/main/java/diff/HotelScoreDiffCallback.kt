/*
 * Matches survey rows by evaluate_seq, so a changed score rebinds the same row instead of
 * replacing it.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.a14_evaluate_core.entity.LordaRix

/** Survey questions: one item per evaluate_seq; a row is redrawn when any field, the score too, differs. */
class HotelScoreDiffCallback : DiffUtil.ItemCallback<LordaRix>() {
    override fun areItemsTheSame(oldItem: LordaRix, newItem: LordaRix): Boolean = oldItem.evaluate_seq == newItem.evaluate_seq

    /**
     * Relies on the entity's equals to notice changes.
     */
    override fun areContentsTheSame(oldItem: LordaRix, newItem: LordaRix): Boolean = oldItem == newItem
}
