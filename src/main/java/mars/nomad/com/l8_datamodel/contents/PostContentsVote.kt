/*
 * Holds one vote attached to a post, with its options in item and its settings and counters as
 * plain fields, and passes a user's selection on to every option.
 */
package mars.nomad.com.l8_datamodel.contents

import java.io.Serializable

import mars.nomad.com.l8_datamodel.contents.vote.VoteItem

/**
 * Vote contents of a post.
 */
data class PostContentsVote ( var allow_multi : Int,
                         var expire_date : String?,
                         var is_anonymous : Int,
                         var title : String?,
                         var vote_seq : Int,
                         var item : MutableList<VoteItem> ?= mutableListOf(),

                         var vote_cnt : Int = 0,
                         var is_expire : Int ?= 0,
                         var post_seq : Int ?= 0,
                         var user_id : String ?= null,
                         var reg_date : String ?= null
)
    : Serializable{

    fun applyVote(itemSeqsList: MutableList<String>, myId: String, myName: String){
        try{
            // Each item gets the whole selection list plus the voter's id and name; a null list
            // does nothing. An exception from one item ends the loop silently, leaving later items
            // untouched and the caller unaware.
            item?.forEach {
                it.applyVote(itemSeqsList, myId, myName)
            }
        }catch (e : Exception){}
    }

}
