/*
 * Serializable holder pairing an optional target type with a list of OrderGreenCardParam entries.
 */
package mars.nomad.com.a4_concierge_core.entity

import java.io.Serializable

/**
 * Defaults give a null type and an empty list; Java serialization also needs OrderGreenCardParam
 * to be Serializable.
 */
data class OrderGreenCardParamWrapper(
    var targetType: String? = null,
    var targetKey: List<OrderGreenCardParam> = arrayListOf()
): Serializable
