/*
 * Holds the lost-and-found category list of a response; catList starts empty, and toString prints
 * only that list.
 */
package mars.nomad.com.dowhatuser_lostfound.data.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundCategory

class LostAndFoundCategoryResponse : HttpResponse() {
    var catList: List<LostAndFoundCategory> = ArrayList()

    override fun toString(): String {
        return "LostAndFoundCategoryResponse(catList=$catList)"
    }
}
