/*
 * Serializable holder of a mutable type, default ADD, and a seq value.
 */
package com.torbezo.mars.dowhatuser_parking.data.entity

import java.io.Serializable

data class ParkingTempDataModel(
    var type: String= "ADD",
    val seq: Int = 0
) : Serializable
