/*
 * Carries the fields of a login request as a mutable, Java-serializable data class.
 */
package mars.nomad.com.a1_init_core.body

import java.io.Serializable

/**
 * loginForce, osType and idType take defaults when omitted; osVersion, appVersion and deviceName
 * must be passed but may be null.
 */
data class UserLoginBody (
    var loginId: String,
    var password: String,
    var joinType: String,
    var sessionId: String,

    var loginForce: String? = "1",
    var osType: String? = "ANDROID",
    var osVersion: String?,
    var appVersion: String?,
    var pushKey: String,
    var deviceName: String?,
    var idType: String? = "DOWHAT"

): Serializable
