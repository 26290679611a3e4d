/*
 * Lets DiffUtil match guide categories across list updates by manual_category_seq. equals on the
 * whole object then decides whether a matched row is rebound.
 */
package yg

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a3_manual_core.entity.ManualCategory2020

/** A category is the same row when its seq matches. */
class ManualCategoryDiffCallback : DiffUtil.ItemCallback<ManualCategory2020>() {
    override fun areItemsTheSame(oldItem: ManualCategory2020, newItem: ManualCategory2020) =
        oldItem.manual_category_seq == newItem.manual_category_seq

    override fun areContentsTheSame(oldItem: ManualCategory2020, newItem: ManualCategory2020) = oldItem == newItem
}
