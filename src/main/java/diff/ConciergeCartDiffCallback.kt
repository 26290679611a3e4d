/*
 * Lets DiffUtil match concierge rows by concierge_seq and redraw a matched row only when equals
 * reports a change.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a4_concierge_core.entity.Concierge2020

/**
 * Smart-order rows: one item per concierge_seq (the adapters' stable id); a row is redrawn when any field, such as
 * its count, differs.
 */
class ConciergeCartDiffCallback : DiffUtil.ItemCallback<Concierge2020>() {
    override fun areItemsTheSame(oldItem: Concierge2020, newItem: Concierge2020): Boolean = oldItem.concierge_seq == newItem.concierge_seq

    /**
     * Called only for pairs already matched by areItemsTheSame.
     */
    override fun areContentsTheSame(oldItem: Concierge2020, newItem: Concierge2020): Boolean = oldItem == newItem
}
