/*
 * Collects strings from a flow and reports each non-empty one through ErrorLogger. Empty strings
 * are dropped without output.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class MemoToastCollector(private val sub: FragmentConciergeSub) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) ErrorLogger.report(sub.requireContext(), value)
    }
}
