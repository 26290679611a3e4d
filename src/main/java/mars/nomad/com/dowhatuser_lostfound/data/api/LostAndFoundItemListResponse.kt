/*
 * Holds the lost-and-found item list of a response; lostFoundList starts empty, and toString
 * prints only that list.
 */
package mars.nomad.com.dowhatuser_lostfound.data.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_lostfound.data.entity.LostAndFoundItem

class LostAndFoundItemListResponse : HttpResponse() {
    var lostFoundList: List<LostAndFoundItem> = ArrayList()

    override fun toString(): String {
        return "LostAndFoundItemList(lostFoundList=$lostFoundList)"
    }
}
