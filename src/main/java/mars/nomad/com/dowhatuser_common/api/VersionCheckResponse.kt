/*
 * Carries a list of UserVersion entries that starts empty; toString prints only that list and no
 * inherited fields.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.datamodel.UserVersion

class VersionCheckResponse : HttpResponse() {
    var versionData : List<UserVersion> = ArrayList()
    override fun toString() = "VersionCheckResponse(versionData=${versionData})"
}
