/*
 * Matches guide items across list updates by manual_seq. A matched row is rebound only when the
 * two objects are not equal.
 */
package yg

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a3_manual_core.entity.Manual2020

/** A guide item is the same row when its seq matches. */
class ManualItemDiffCallback : DiffUtil.ItemCallback<Manual2020>() {
    override fun areItemsTheSame(oldItem: Manual2020, newItem: Manual2020) = oldItem.manual_seq == newItem.manual_seq

    override fun areContentsTheSame(oldItem: Manual2020, newItem: Manual2020) = oldItem == newItem
}
