/*
 * Immutable serializable triple of item number, chosen count and total price.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel

import java.io.Serializable

data class FrItemWrapper(
    val itemSeq:Int,
    val cnt: Int,
    val price: Int
):Serializable
