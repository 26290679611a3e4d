/*
 * Serializable data class grouping revisitation, comment, averageStar and a list of
 * LordaRixApiWrapperSub entries.
 */
package com.torbezo.mars.a14_evaluate_core.entity

import java.io.Serializable

data class LordaRixApiWrapper(

    var revisitation: Int,

    var comment: String,

    var averageStar: Float,

    var evaluateList: List<LordaRixApiWrapperSub>

) : Serializable
