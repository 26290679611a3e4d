/*
 * Matches smart keys across list updates by customer_key_seq and compares their contents with
 * equals.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a11_iot_core.entity.DbSmartKey

/** Keys are the same key by their sequence. */
class DbSmartKeyDiffCallback : DiffUtil.ItemCallback<DbSmartKey>() {
    override fun areItemsTheSame(oldItem: DbSmartKey, newItem: DbSmartKey) = oldItem.customer_key_seq == newItem.customer_key_seq

    /**
     * A false result makes DiffUtil rebind the row in place rather than remove and insert it.
     */
    override fun areContentsTheSame(oldItem: DbSmartKey, newItem: DbSmartKey) = oldItem == newItem
}
