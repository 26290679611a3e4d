/*
 * Wraps one nullable access object that defaults to null and that only this class may assign.
 */
package mars.nomad.com.dowhatuser_common.api

import com.torbezo.mars.http.HttpResponse

import mars.nomad.com.dowhatuser_common.entity.DoWhatAccess

class DoWhatPermissionResponse : HttpResponse() {
    var permission = null as DoWhatAccess?
        private set

    override fun toString(): String {
        // Appends the inherited toString so the base response fields also show in the output.
        return "DoWhatPermissionResponse(permission=$permission) ${super.toString()}"
    }
}
