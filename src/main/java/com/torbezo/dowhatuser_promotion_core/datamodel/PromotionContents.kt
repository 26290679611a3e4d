/*
 * Describes one serializable content item of a promotion: sequence numbers, title, body text, sort
 * order, and file and thumbnail paths. Every property is a nullable var defaulting to 0 or an
 * empty string. equals, hashCode and toString each walk all seven properties in declaration order,
 * so adding a property means updating all three.
 */
package com.torbezo.dowhatuser_promotion_core.datamodel

data class PromotionContents(
    var contents_seq: Int? = 0,
    var promotion_seq: Int? = 0,
    var title: String? = "",
    var contents: String? = "",
    var sort_num: Int? = 0,
    var file_path: String? = "",
    var thumb_file_path: String? = ""
) : java.io.Serializable {

    override fun toString() =
        "PromotionContents(contents_seq=$contents_seq, promotion_seq=$promotion_seq, title=$title, contents=$contents, sort_num=$sort_num, file_path=$file_path, thumb_file_path=$thumb_file_path)"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionContents) return false
        val contents1 = other
        // Comparison stops at the first differing property; != is null-safe, so two nulls match,
        // and null against 0 does not.
        if (contents_seq != contents1.contents_seq) {
            return false
        }
        if (promotion_seq != contents1.promotion_seq) {
            return false
        }
        if (title != contents1.title) {
            return false
        }
        if (contents != contents1.contents) {
            return false
        }
        if (sort_num != contents1.sort_num) {
            return false
        }
        if (file_path != contents1.file_path) {
            return false
        }
        if (thumb_file_path != contents1.thumb_file_path) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null maps to 0, the same term an Int of 0 gives, so contents_seq null and contents_seq 0
        // hash alike even though equals tells them apart.
        var result = contents_seq?.hashCode() ?: 0
        result = 31 * result + (promotion_seq?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (contents?.hashCode() ?: 0)
        result = 31 * result + (sort_num?.hashCode() ?: 0)
        result = 31 * result + (file_path?.hashCode() ?: 0)
        result = 31 * result + (thumb_file_path?.hashCode() ?: 0)
        return result
    }



}
