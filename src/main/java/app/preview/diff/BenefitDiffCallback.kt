/*
 * Compares DbPreviewBenefit items in an Any-typed list for DiffUtil. Equal benefit_seq means the
 * same item, and full equality decides whether it needs rebinding. Any other element type throws
 * ClassCastException.
 */
package app.preview.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit

class BenefitDiffCallback: DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem as DbPreviewBenefit == newItem as DbPreviewBenefit
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as DbPreviewBenefit).benefit_seq == (newItem as DbPreviewBenefit).benefit_seq
    }
}
