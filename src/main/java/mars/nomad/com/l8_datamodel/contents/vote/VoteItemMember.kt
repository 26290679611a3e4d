/*
 * Holds one voter's id and name, as listed by VoteItem.
 */
package mars.nomad.com.l8_datamodel.contents.vote

import java.io.Serializable

data class VoteItemMember(var user_id:String?, var user_name:String?) :
    Serializable
