/*
 * Keys tour rows by tour_seq; when the seqs match, equals decides whether DiffUtil rebinds the row
 * or leaves it untouched.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a6_tour_core.entity.Tour2020

/** Tours: one item per tour_seq; a row is redrawn when any field differs. */
class TourDiffCallback : DiffUtil.ItemCallback<Tour2020>() {
    override fun areItemsTheSame(oldItem: Tour2020, newItem: Tour2020): Boolean = oldItem.tour_seq == newItem.tour_seq

    override fun areContentsTheSame(oldItem: Tour2020, newItem: Tour2020): Boolean = oldItem == newItem
}
