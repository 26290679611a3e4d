/*
 * Response body for a LordaRix list request, extending HttpResponse with an optional header and a
 * list of LordaRix entries.
 */
package com.torbezo.mars.a14_evaluate_core.api

import com.torbezo.mars.a14_evaluate_core.entity.LordaRix
import com.torbezo.mars.a14_evaluate_core.entity.LordaRixHeader
import com.torbezo.mars.http.HttpResponse

class LordaRixListResponse() : HttpResponse() {

    var headerData : LordaRixHeader? = null

    /**
     * Starts as an empty list rather than null, so callers can iterate without a null check.
     */
    var evaluateList: List<LordaRix> = mutableListOf()

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LordaRixListResponse(")
        sb.append("headerData=")
        sb.append(headerData)
        sb.append(", evaluateList=")
        sb.append(evaluateList)
        sb.append(')')
        return sb.toString()
    }
}
