/*
 * One permission entry belonging to a group, where every field is nullable and defaults to null;
 * useCheckout reads only item_type and is_permission.
 */
package mars.nomad.com.dowhatuser_common.datamodel

import java.io.Serializable

data class PermissionCodeItem (
    val is_permission : Int?  = null,
    val item_type: String?  = null,
    val mod_date: String?  = null,
    val order_num: Int?  = null,
    val pcg_seq: Int?  = null,
    val permission_name: String?  = null,
    val reg_date: String?  = null,
    val target_seq: Int?  = null,
    val target_type: String?  = null
) : Serializable
