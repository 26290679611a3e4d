/*
 * Lets DiffUtil match FrCategory rows across list updates and decide which matched rows need
 * rebinding.
 */
package nordarel

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrCategory

class FrCategoryDiffCallback : DiffUtil.ItemCallback<FrCategory>() {
    override fun areContentsTheSame(oldItem: FrCategory, newItem: FrCategory): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: FrCategory, newItem: FrCategory): Boolean {
        // Same category_seq means one row, so edits rebind it instead of removing and reinserting
        // it.
        return oldItem.category_seq == newItem.category_seq
    }
}
