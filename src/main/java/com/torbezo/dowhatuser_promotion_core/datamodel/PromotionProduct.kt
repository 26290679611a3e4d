/*
 * Describes one serializable product entry of a promotion, with item and promotion sequence
 * numbers, titles, intro and notice text, a sort number, and file and thumbnail paths. All nine
 * properties are nullable vars with 0 or empty-string defaults, and equals, hashCode and toString
 * each cover them in the same order. Since every property feeds hashCode, changing one while the
 * object is a HashSet element or HashMap key leaves it stored under its old hash.
 */
package com.torbezo.dowhatuser_promotion_core.datamodel

import java.io.Serializable

data class PromotionProduct(
    var item_seq: Int? = 0,
    var promotion_seq: Int? = 0,
    var title: String? = "",
    var sub_title: String? = "",
    var intro: String? = "",
    var sort_num: Int? = 0,
    var notice: String? = "",
    var file_path: String? = "",
    var thumb_file_path: String? = ""
) : Serializable {
    override fun toString() =
        "PromotionProduct(item_seq=$item_seq, promotion_seq=$promotion_seq, title=$title, sub_title=$sub_title, intro=$intro, sort_num=$sort_num, notice=$notice, file_path=$file_path, thumb_file_path=$thumb_file_path)"

    /**
     * Stops at the first differing property; != is null-safe, so two nulls count as equal, while
     * null against any value does not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionProduct) return false
        val product = other
        if (item_seq != product.item_seq) {
            return false
        }
        if (promotion_seq != product.promotion_seq) {
            return false
        }
        if (title != product.title) {
            return false
        }
        if (sub_title != product.sub_title) {
            return false
        }
        if (intro != product.intro) {
            return false
        }
        if (sort_num != product.sort_num) {
            return false
        }
        if (notice != product.notice) {
            return false
        }
        if (file_path != product.file_path) {
            return false
        }
        if (thumb_file_path != product.thumb_file_path) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null property contributes 0, which is also what an Int of 0 contributes.
        var result = item_seq?.hashCode() ?: 0
        result = 31 * result + (promotion_seq?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (sub_title?.hashCode() ?: 0)
        result = 31 * result + (intro?.hashCode() ?: 0)
        result = 31 * result + (sort_num?.hashCode() ?: 0)
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + (file_path?.hashCode() ?: 0)
        result = 31 * result + (thumb_file_path?.hashCode() ?: 0)
        return result
    }
}
