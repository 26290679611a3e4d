/*
 * Carries a room's smart code with its response type and issue state, all as strings.
 */
package mars.nomad.com.a11_iot_core.entity

import java.io.Serializable

data class SmartCodeData(
        val resType:String
, val roomNumber: String, val issueState: String, val smartCode: String) : Serializable
