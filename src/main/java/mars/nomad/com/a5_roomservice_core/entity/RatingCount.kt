/*
 * Pairs a star rating with a count; serializable, but it does not extend DataSupport.
 */
package mars.nomad.com.a5_roomservice_core.entity

import java.io.Serializable

data class RatingCount (var star_rating: Int = 0,
                        var cnt: Int = 0): Serializable{

}
