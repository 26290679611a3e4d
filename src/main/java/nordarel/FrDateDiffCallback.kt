/*
 * Lets DiffUtil match FrDate rows by uniqueId and rebind a matched row only when equals reports a
 * change.
 */
package nordarel

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrDate

class FrDateDiffCallback : DiffUtil.ItemCallback<FrDate>() {
    override fun areContentsTheSame(oldItem: FrDate, newItem: FrDate): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: FrDate, newItem: FrDate): Boolean {
        return oldItem.uniqueId == newItem.uniqueId
    }
}
