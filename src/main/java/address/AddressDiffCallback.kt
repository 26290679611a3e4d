/*
 * Tells a DiffUtil-driven list how to match SearchAddressData rows: rows with the same postCode
 * are one item, redrawn when the two objects are not equal.
 */
package address

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.l11_juso.dataModel.SearchAddressData

class AddressDiffCallback: DiffUtil.ItemCallback<SearchAddressData>() {
    override fun areContentsTheSame(oldItem: SearchAddressData, newItem: SearchAddressData): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: SearchAddressData, newItem: SearchAddressData): Boolean {
        return oldItem.postCode == newItem.postCode
    }

}
