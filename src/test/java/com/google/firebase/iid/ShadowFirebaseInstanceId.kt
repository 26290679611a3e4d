/*
 * Robolectric shadow for FirebaseInstanceId. The constructor is replaced with a no-op, so no
 * Firebase setup runs. getInstance builds an instance through that constructor with every argument
 * null, and getToken answers "push-1". Tests that load the shadow get the same token on every
 * call, with no network.
 */
package com.google.firebase.iid

import com.google.firebase.FirebaseApp
import com.google.firebase.events.Subscriber
import com.google.firebase.heartbeatinfo.HeartBeatInfo
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.platforminfo.UserAgentPublisher
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** Stand-in for the device's push registration (no Firebase project here): every device has the push key "push-1". */
@Implements(FirebaseInstanceId::class)
class ShadowFirebaseInstanceId {
    /**
     * The parameter list must match the shadowed constructor's signature for Robolectric to
     * replace it. The body is empty, so the nulls that getInstance passes are never read.
     */
    @Implementation
    protected fun __constructor__(a: FirebaseApp?, z: zzao?, e1: Executor?, e2: Executor?, s: Subscriber?, u: UserAgentPublisher?, h: HeartBeatInfo?, f: FirebaseInstallationsApi?) = Unit

    @Implementation
    fun getToken(): String = "push-1"

    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseInstanceId = ReflectionHelpers.callConstructor(FirebaseInstanceId::class.java,
            from(FirebaseApp::class.java, null), from(zzao::class.java, null), from(Executor::class.java, null), from(Executor::class.java, null),
            from(Subscriber::class.java, null), from(UserAgentPublisher::class.java, null), from(HeartBeatInfo::class.java, null),
            from(FirebaseInstallationsApi::class.java, null))
    }
}
