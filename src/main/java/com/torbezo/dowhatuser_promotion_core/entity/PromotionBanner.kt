/*
 * Stores promotion banners as LitePal rows tagged with a language code. The companion reads the
 * rows for one language and replaces them with a new list, deleting before saving.
 */
package com.torbezo.dowhatuser_promotion_core.entity

import java.io.Serializable

import logging.ErrorLogger

import org.litepal.crud.DataSupport

data class PromotionBanner(
    var hotel_seq :Int?=0,
    var pr_title :String?=null,
    var promotion_seq :Int?=0,
    var hotel_name :String?=null,
    var file_path :String?=null,
    var banner_file_path :String?=null,
    var banner_thumb_file_path :String?=null,
    var thumb_file_path :String?=null,
    var langType:String?=""
): DataSupport(), Serializable {
    /**
     * Prints every constructor field by name, in declaration order.
     */
    override fun toString():String = "PromotionBanner(" +
            "hotel_seq=$hotel_seq, " +
            "pr_title=$pr_title, " +
            "promotion_seq=$promotion_seq, " +
            "hotel_name=$hotel_name, " +
            "file_path=$file_path, " +
            "banner_file_path=$banner_file_path, " +
            "banner_thumb_file_path=$banner_thumb_file_path, " +
            "thumb_file_path=$thumb_file_path, " +
            "langType=$langType" +
            ")"

    companion object {

        fun getCachedList(langType: String): List<PromotionBanner> {
            // Returns only rows whose langType equals the argument, and a null from find becomes
            // an empty list.
            return DataSupport.where("langType = ?", langType).find(PromotionBanner::class.java)?: listOf()
        }

        // Replaces all cached banners of the given language with the new list
        fun saveByLangCode(langType: String, list: List<PromotionBanner>) {
            try {
                // Deleting first keeps banners from an earlier fetch from mixing with the new
                // ones. Any exception in either step is caught and does not reach the caller.
                DataSupport.deleteAll(PromotionBanner::class.java, "langType = ?",langType)
                DataSupport.saveAll(list)
            } catch (e: Exception) { ErrorLogger.instance }
        }
    }

}
