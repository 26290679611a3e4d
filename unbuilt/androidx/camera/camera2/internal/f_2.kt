/*
 * Checks a camera id and builds a ProfileResolver from that camera's ProfileQuirk.
 */
package androidx.camera.camera2.internal

import androidx.camera.camera2.internal.compat.t_2
import profiles.ProfileResolver
import quirks.ProfileQuirk

class f_2(cameraId: String, cameraCharacteristics: t_2) {
    init {
        // An id that does not parse as an integer is only logged, and construction continues.
        try {
            cameraId.toInt()
        } catch (e: NumberFormatException) {
            androidx.camera.core.d1_2.f(
                TAG, "Camera id is not an integer: " + cameraId + ", " +
                        "unable to create CamcorderProfileProvider"
            )
        }
        // Looks up ProfileQuirk among the quirks derived from the characteristics and passes the
        // result to the resolver.
        val profileQuirk = kotlin.jvm.internal.u_2.q0(cameraCharacteristics).b(ProfileQuirk::class.java)
        ProfileResolver(profileQuirk)
    }

    companion object {
        private val TAG =
            "Camera2CamcorderProfileProvider"
    }
}
