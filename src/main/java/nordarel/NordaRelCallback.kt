/*
 * Lets DiffUtil match FRFacilityList rows by outlet_seq and rebind a matched row only when equals
 * reports a change.
 */
package nordarel

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList

class NordaRelCallback() : DiffUtil.ItemCallback<FRFacilityList>() {
    override fun areContentsTheSame(oldItem: FRFacilityList, newItem: FRFacilityList): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: FRFacilityList, newItem: FRFacilityList): Boolean {
        return oldItem.outlet_seq == newItem.outlet_seq
    }
}
