/*
 * Models one vote option with its tally and voters. applyVote adds or removes the current user's
 * entry so it matches the selected item seqs. getCount reports the voter list size, while the HTML
 * title shows vote_cnt, which applyVote leaves unchanged. Failures are logged via ErrorLogger, not
 * thrown.
 */
package mars.nomad.com.l8_datamodel.contents.vote

import java.io.Serializable
import logging.ErrorLogger

data class VoteItem(
    var img_path: String?,
    var item_name: String?,
    var item_seq: Int?,
    var vote_cnt: Int = 0,
    var sort: Int = 0,

    var join_member: MutableList<VoteItemMember>? = mutableListOf(),

    var isMax:Boolean = false,

    var maxVoteCount:Int = 0,
    var isLocal:Boolean = true,
    var vote_seq:Int = 0

    , var  expireDate: String? = null
) : Serializable {
    /**
     * Checks every member, and a null list gives false.
     */
    private fun itemContainsSelf(myId: String): Boolean {
        return try {
            var containsMe = false
            join_member?.forEach { v ->
                if (myId == v.user_id) containsMe = true
            }
            containsMe
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            false
        }
    }

    fun applyVote(itemSeqsList: List<String>, myId: String, myName:String) {
        try {
            // item_seq is matched by its string form, so seq 3 matches "3". The user is removed
            // only if listed but unselected, and added only if selected but unlisted.
            if (itemContainsSelf(myId) && !itemSeqsList.contains(item_seq.toString())) {
                //삭제대상
                val delMember = join_member?.firstOrNull { v -> v.user_id == myId }

                if (delMember != null) {
                    val delIdx = join_member?.indexOf(delMember)
                    if (delIdx != null) join_member?.removeAt(delIdx)
                }
            } else if (!itemContainsSelf(myId) && itemSeqsList.contains(item_seq.toString())) {
                // A null list is replaced first, because the safe call below would otherwise skip
                // the add.
                if (join_member == null) {
                    join_member = mutableListOf()
                }
                join_member?.add(VoteItemMember(myId, myName))
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    fun getCount(): Int {
        return join_member?.size ?: 0
    }

    fun getVoteItemTitleWithCountHtml(): String {
        var str = ""
        try {
            // A zero or negative vote_cnt returns just the name, with no markup.
            if (vote_cnt > 0) {
                val color = if (isMax) "#f05a4e" else "#d0d0d0"
                str =  "${item_name ?: ""} <font color='${color}'>${vote_cnt}</font>"
                return str
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        return item_name ?: ""
    }
}
