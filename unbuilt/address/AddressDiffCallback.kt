package address

import androidx.recyclerview.widget.n_2
import mars.nomad.com.l11_juso.dataModel.SearchAddressData

class AddressDiffCallback: n_2.e_2<SearchAddressData>() {
    /**
     * Contents are equal when the whole SearchAddressData is equal.
     */
    override fun a(oldItem: SearchAddressData, newItem: SearchAddressData): Boolean {
        return oldItem == newItem
    }

    /**
     * The same item is identified by postCode alone, so two results sharing a code count as one
     * item.
     */
    override fun b(oldItem: SearchAddressData, newItem: SearchAddressData): Boolean {
        return oldItem.postCode == newItem.postCode
    }

}
