/*
 * Holds one address search result as four strings; Serializable, so it can be passed whole.
 */
package mars.nomad.com.l11_juso.dataModel

import java.io.Serializable

data class SearchAddressData(
    var postCode: String,
    var addressCode: String,
    var jibunAddress: String,
    var rodeAddress: String
) : Serializable
