/*
 * Response body carrying congest rows in congestList, which stays an empty list unless filled;
 * toString also appends HttpResponse's own text.
 */
package mars.nomad.com.a2_home_core.api

import com.torbezo.mars.http.HttpResponse
import mars.nomad.com.a2_home_core.db.DbCongest

class CongestListResponse : HttpResponse() {
    var congestList: List<DbCongest> = arrayListOf()

    override fun toString(): String =
        "CongestListResponse(congestList=$congestList) ${super.toString()}"
}
