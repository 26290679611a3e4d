/*
 * Holds one serializable promotion detail entry: a viewType defaulting to P_DETAIL_INTRO, optional
 * nested contents or product, and intro, price, vat and notice values. toString, equals and
 * hashCode are written by hand over all seven properties in the same order, so a new property must
 * be added to each. Every property is a var, so changing one after the entry is used as a hash key
 * changes its hash.
 */
package com.torbezo.dowhatuser_promotion_core.datamodel

data class BasePromotionDetail(
    var viewType: Int = BasePromotionDetail.P_DETAIL_INTRO,
    var contents: PromotionContents? = null,
    var product: PromotionProduct? = null,
    var intro: String? = null,
    var price: Long = 0,
    var vat: Boolean = false,
    var notice: String = ""
) : java.io.Serializable {
    override fun toString() =
        "BasePromotionDetail(viewType=$viewType, contents=$contents, product=$product, intro=$intro, price=$price, vat=$vat, notice=$notice)"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasePromotionDetail) return false
        val detail = other
        if (viewType != detail.viewType) {
            return false
        }
        if (contents != detail.contents) {
            return false
        }
        if (product != detail.product) {
            return false
        }
        if (intro != detail.intro) {
            return false
        }
        if (price != detail.price) {
            return false
        }
        if (vat != detail.vat) {
            return false
        }
        if (notice != detail.notice) {
            return false
        }
        return true
    }


    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field; with viewType 2 and null contents,
        // two steps give 31*2+0 = 62.
        var result = viewType.hashCode()
        result = 31 * result + (contents?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (intro?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        // vat adds 1 or 0 here, not Boolean.hashCode's 1231 or 1237.
        result = 31 * result + (if (vat) 1 else 0)
        result = 31 * result + notice.hashCode()
        return result
    }

    companion object {
        const val P_DETAIL_INTRO = 0
        const val P_DETAIL_CONTENTS = 1
        const val P_DETAIL_PRODUCT = 2
        const val P_DETAIL_FOOTER = 3
    }
}
