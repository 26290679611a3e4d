/*
 * Dismisses the tutorial dialog whenever the dismissed flow emits true; false values are ignored.
 */
package com.torbezo.dowhatuser_preview.p1_tutorial

import kotlinx.coroutines.flow.FlowCollector

class DismissCollector(private val tutorial: DFragmentTutorial) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            tutorial.dismiss()
        }
    }
}
