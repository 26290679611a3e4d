/*
 * A Serializable event carrying one mutable integer flag, defaulting to zero.
 */
package mars.nomad.com.dowhatuser_common.event

import java.io.Serializable

data class StampPushEvent(var flag : Int = 0) : Serializable
