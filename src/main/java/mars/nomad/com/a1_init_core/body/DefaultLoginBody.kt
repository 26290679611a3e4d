/*
 * Serializable request body bundling OS, app and device details, a push key and optional
 * AutoLoginInfo.
 */
package mars.nomad.com.a1_init_core.body

import java.io.Serializable
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo

/**
 * Only pushKey is non-nullable; the other four fields accept null.
 */
data class DefaultLoginBody(
        var osVersion: String?,
        var appVersion: String?,
        var pushKey: String,
        var deviceName: String?,
        var autoLoginInfo: AutoLoginInfo?
) : Serializable
