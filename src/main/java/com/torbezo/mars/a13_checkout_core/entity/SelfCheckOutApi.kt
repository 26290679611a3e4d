/*
 * Mutable answer keyed by itemSeq, with the same answerYn and answer defaults as RoomCheckList.
 */
package com.torbezo.mars.a13_checkout_core.entity

import java.io.Serializable

data class SelfCheckOutApi(
    var itemSeq: Int = 0,
    var answerYn: String = "Y",
    var answer: String = ""
) : Serializable
