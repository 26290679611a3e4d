/*
 * Holds one permission code group and its items as Serializable data, and answers whether express
 * checkout is enabled by reading the item of that type from the group's list.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class PermissionCodeGroupData(
    val company_seq: Int? = null,
    val hotel_seq: Int?  = null,
    val mod_date: String?  = null,
    val pcg_name: String?  = null,
    val pcg_seq: Int?  = null,
    val pcg_status: Int?  = null,
    val reg_date: String?  = null,
    val permissionCodeItemList: MutableList<PermissionCodeItem> = mutableListOf()

) : Serializable {

    // Checkout is allowed unless the EXPRESS_CHECKOUT item explicitly denies it
    fun useCheckout() : Boolean{
        val type_name = "EXPRESS_CHECKOUT"
        // This parses as (is_permission ?: 1) == 1, so a missing item or a null is_permission
        // gives true, while 0 or 2 gives false; only the first matching item counts.
        return permissionCodeItemList.firstOrNull { it.item_type == type_name }?.is_permission ?: 1 == 1
    }
}
