/*
 * Serializable parameter naming a green card by sequence, with turn defaulting to "ON".
 */
package mars.nomad.com.a4_concierge_core.entity

import java.io.Serializable

data class OrderGreenCardParam(var greencardSeq: Int, var turn: String? = "ON") : Serializable
