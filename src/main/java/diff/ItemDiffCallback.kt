/*
 * Matches congestion entries by congest_seq; a matched entry is rebound only when equals reports a
 * difference.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a2_home_core.db.DbCongest

/** Congestion items are the same item when their congest_seq matches. */
class ItemDiffCallback : DiffUtil.ItemCallback<DbCongest>() {
    override fun areItemsTheSame(oldItem: DbCongest, newItem: DbCongest) = oldItem.congest_seq == newItem.congest_seq
    /**
     * Only reached for pairs with equal congest_seq.
     */
    override fun areContentsTheSame(oldItem: DbCongest, newItem: DbCongest) = oldItem == newItem
}
