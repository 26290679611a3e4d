/*
 * Holds certification result fields as nullable strings, each defaulting to empty; Serializable so
 * an instance can be serialized whole.
 */
package mars.nomad.com.dowhatuser_common.entity

import java.io.Serializable

data class KcpCertInfo(
	val gender : String? = "",
	val birthday : String? = "",
	val name : String? = "",
	val phone : String? = "",
	val foreigner : String? = "",
	val certDt : String? = "",
	val user_ci : String? = "",
	val user_di : String? = ""
) : Serializable
