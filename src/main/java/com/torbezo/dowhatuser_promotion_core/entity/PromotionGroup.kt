/*
 * Caches promotion groups per language as LitePal rows, and keeps each group's promotions as JSON
 * text in promotion_list_db. A loaded group needs getValidPromotionList to fill itemList from that
 * text.
 */
package com.torbezo.dowhatuser_promotion_core.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable

import logging.ErrorLogger

import org.litepal.crud.DataSupport

data class PromotionGroup(
    var group_seq :Int = 0,
    var group_title :String?="",
    var group_intro :String?="",
    var group_file_path :String?="",
    var group_thumb_file_path :String?="",
    var promotion_list_db:String?="",
    var langType:String?="",
    var isChanged: Int = 0
): DataSupport(), Serializable {
    /**
     * This is declared outside the constructor, so data-class equals, hashCode and copy ignore it.
     * It stays empty until parsed.
     */
    var itemList: List<PromotionItem> = ArrayList()

    /**
     * Leaves out itemList, so promotions show only as raw JSON.
     */
    override fun toString():String = "PromotionGroup(" +
            "group_seq=$group_seq, " +
            "group_title=$group_title, " +
            "group_intro=$group_intro, " +
            "group_file_path=$group_file_path, " +
            "group_thumb_file_path=$group_thumb_file_path, " +
            "promotion_list_db=$promotion_list_db, " +
            "langType=$langType, " +
            "isChanged=$isChanged" +
            ")"

    // Parses the stored JSON promotion list into itemList
    fun getValidPromotionList(){
        try {
            // The TypeToken carries the generic element type, so Gson builds PromotionItem
            // objects. If parsing or the cast fails, the exception is caught and itemList keeps
            // its previous value.
            itemList = ((Gson().fromJson(promotion_list_db, object : TypeToken<List<PromotionItem>>() {}.type)) as List<PromotionItem>).toMutableList()
        } catch (e: Exception) { ErrorLogger.instance }
    }

    companion object {

        fun getCachedList(langType: String): List<PromotionGroup> {
            return DataSupport.where("langType = ?", langType).find(PromotionGroup::class.java)?: listOf()
        }

        // Replaces all cached groups of the given language with the new list
        fun saveByLangCode(langType: String, list: List<PromotionGroup>) {
            try {
                // The delete comes first so no stale group of that language remains. Exceptions
                // are caught and not rethrown.
                DataSupport.deleteAll(PromotionGroup::class.java, "langType = ?",langType)
                DataSupport.saveAll(list)
            } catch (e: Exception) { ErrorLogger.instance }
        }

    }

}
