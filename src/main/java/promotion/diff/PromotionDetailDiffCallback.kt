/*
 * Matches BasePromotionDetail rows for DiffUtil by viewType first. viewType 1 rows also compare
 * contents_seq, and viewType 2 rows also compare item_seq.
 */
package promotion.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_promotion_core.datamodel.BasePromotionDetail

/**
 * RecyclerView\DiffUtil.ItemCallback class
 */
class PromotionDetailDiffCallback : DiffUtil.ItemCallback<BasePromotionDetail>() {

    override fun areItemsTheSame(oldItem: BasePromotionDetail, newItem: BasePromotionDetail): Boolean {
        val viewTypeSame = (oldItem.viewType == newItem.viewType)
        val contentSame: Boolean
        val productSame: Boolean

        // Any other view type relies on viewType alone. For example, two viewType 3 rows are
        // always treated as the same item.
        if (oldItem.viewType == 1 && newItem.viewType == 1)
            contentSame = oldItem.contents?.contents_seq == newItem.contents?.contents_seq
        else
            contentSame = true

        if (oldItem.viewType == 2 && newItem.viewType == 2)
            productSame = oldItem.product?.item_seq == newItem.product?.item_seq
        else
            productSame = true

        return viewTypeSame && contentSame && productSame
    }

    override fun areContentsTheSame(oldItem: BasePromotionDetail, newItem: BasePromotionDetail): Boolean {
        // Contents and product are compared in addition to whole-object equality, so a change in
        // either nested value forces a redraw.
        return (oldItem == newItem) && oldItem.contents == newItem.contents && oldItem.product == newItem.product
    }
}
