/*
 * Describes one language or dial-code entry, plus flags a list uses for section headers and
 * selection.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class LangCode(
        val name: String? = "",
        val dial_code: String? = "",
        val code: String? = "",
        var header: String? = "",
        var isFirstHeader: Boolean = false,
        var isSelected: Boolean = false 
) : Serializable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString.
     */
    var preferredOrder = 0

    override fun toString(): String {
        return "LangCode(name=$name, dial_code=$dial_code, code=$code, header=$header, isFirstHeader=$isFirstHeader, isSelected=$isSelected)"
    }
}
