/*
 * Keys green-card rows by greencard_seq; a selection change shows only if the new list holds a
 * changed object, since a mutated shared instance compares equal to itself.
 */
package diffutil

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020

/** Green-card rows: one item per greencard_seq; a row is redrawn when any field, such as isSelected, differs. */
class GreenCardDiffCallback : DiffUtil.ItemCallback<GreenCard2020>() {
    override fun areItemsTheSame(oldItem: GreenCard2020, newItem: GreenCard2020): Boolean = oldItem.greencard_seq == newItem.greencard_seq

    override fun areContentsTheSame(oldItem: GreenCard2020, newItem: GreenCard2020): Boolean = oldItem == newItem
}
