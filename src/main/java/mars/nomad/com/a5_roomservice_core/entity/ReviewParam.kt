/*
 * Holds one review's fields, all strings defaulting to empty, so partly filled reviews still
 * construct and serialize.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

data class ReviewParam(
        var orderSeq :String="",
        var roomserviceSeq :String="",
        var message :String="",
        var filePath :String="",
        var fileName :String="",
        var starRating :String="",
        var hasPhoto:String="")
    : Serializable
