/*
 * Describes a hotel's green card item, storable through LitePal and serializable; isSelected is a
 * flag kept apart from greencard_setup, which isSelect reads.
 */
package mars.nomad.com.a4_concierge_core.entity

import java.io.Serializable

import org.litepal.crud.DataSupport

data class GreenCard2020 (var greencard_seq: Int
                , var company_seq: Int
                , var hotel_seq: Int
                , var greencard_title: String?
                , var greencard_setup: String
                , var greencard_icon: String?
                , var greencard_status: Int
                , var reg_date: String?
                , var mod_date: String?
                , var order_num: Int
                , var isSelected: Boolean = false
                , var icon_full_path: String? = "") : DataSupport() , Serializable{
    /**
     * Uses greencard_seq alone as the key for telling items apart.
     */
    fun getNsObjectDiffKey(): Int {
        return greencard_seq
    }
    fun isSelect(): Boolean {
        // True only when greencard_setup is exactly "YES"; the check is case-sensitive, so "yes"
        // gives false.
        return greencard_setup == "YES"
    }
}
