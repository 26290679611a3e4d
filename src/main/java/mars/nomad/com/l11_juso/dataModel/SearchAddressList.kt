/*
 * Wraps address results with a separately stored total size; the defaults are zero and an empty
 * list.
 */
package mars.nomad.com.l11_juso.dataModel

import java.io.Serializable

data class SearchAddressList(
    var totalListSize: Int = 0,
    var list: List<SearchAddressData> = mutableListOf()
) : Serializable
