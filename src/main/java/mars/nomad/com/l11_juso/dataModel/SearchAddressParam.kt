/*
 * Pairs a page number with a search keyword; neither value is range-checked here.
 */
package mars.nomad.com.l11_juso.dataModel

import java.io.Serializable

data class SearchAddressParam(
    var page: Int,
    var keyword: String
) : Serializable
