/*
 * Passes measurement events whose names the registrar allows on to its bridge, wrapped in a
 * bundle.
 */
package analytics

import android.os.Bundle
import com.google.android.gms.measurement.internal.NameMapper
import kotlin.jvm.internal.EventNameTables
import listener.BundleListener
import measurement.EventHub

class AnalyticsEventListener(private val eventFilter: AnalyticsRegistrar) : EventHub.OnEventListener {

    override fun onEvent(origin: String?, name: String?, params: Bundle?, timestampMillis: Long) {
        // Any event whose name is not in eventNames is dropped before a bundle is built.
        if (name !in eventFilter.eventNames) {
            return
        }
        Bundle().apply {
            val knownEvents = AnalyticsEvents.names
            val sanitizedEventName = NameMapper.map(name, EventNameTables.sourceNames, EventNameTables.targetNames)

            // Uses the mapped name when NameMapper returns one, and falls back to the raw name
            // otherwise.
            putString("events", sanitizedEventName ?: name)
        }.also {
            (eventFilter.analyticsBridge as BundleListener).dispatch(2, it)
        }
    }
}
