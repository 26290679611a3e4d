/*
 * Response carrying main contents rows in contentsList, which starts empty; toString shows only
 * that list, not the inherited HttpResponse fields.
 */
package mars.nomad.com.a2_home_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a2_home_core.db.DbMainContents2020

class UserMainContentsResponse : HttpResponse() {
    var contentsList: List<DbMainContents2020> = arrayListOf()

    override fun toString(): String =
        "UserMainContentsResponse(contentsList=$contentsList)"
}
