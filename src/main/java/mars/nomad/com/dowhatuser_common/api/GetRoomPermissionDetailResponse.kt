/*
 * Carries a nullable permission code group; unlike several sibling responses, the field here has a
 * public setter.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.datamodel.PermissionCodeGroupData

class GetRoomPermissionDetailResponse : HttpResponse() {
    var permissionCodeGroupData = null as PermissionCodeGroupData?

    override fun toString(): String {
        // code is not declared here, so it comes from HttpResponse.
        return "GetRoomPermissionDetailResponse(permissionCodeGroupData=$permissionCodeGroupData,code=$code)"
    }
}
