/*
 * Holds the version entries parsed from the version-info response, alongside the inherited HTTP
 * response fields.
 */
package com.torbezo.mars.messengerv2_version.data.api

import com.torbezo.mars.http.HttpResponse
import com.torbezo.mars.messengerv2_version.domain.entity.NsVersion

class VersionInfoResponse : HttpResponse() {
    var versionData: MutableList<NsVersion> = mutableListOf()
    override fun toString() = "VersionInfoResponse(versionData=${versionData})"
}
