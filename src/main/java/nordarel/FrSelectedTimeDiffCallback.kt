/*
 * Lets DiffUtil track FrSelectedTime rows, rebinding a matched row only when equals reports a
 * change.
 */
package nordarel

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FrSelectedTime

class FrSelectedTimeDiffCallback : DiffUtil.ItemCallback<FrSelectedTime>() {
    override fun areContentsTheSame(oldItem: FrSelectedTime, newItem: FrSelectedTime): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: FrSelectedTime, newItem: FrSelectedTime): Boolean {
        // Identity needs both fields, so the same time on two different dates counts as two
        // separate rows.
        return oldItem.time == newItem.time && oldItem.date == newItem.date
    }
}
