/*
 * Takes events from an EventSource and passes them on to the registrar's bridge as message 3.
 * Events with no origin, events from the "crash" origin, and names on EventBlocklist are dropped.
 */
package analytics;

import android.os.Bundle;

import events.EventSource;
import messaging.MessageReceiver;

public final class AnalyticsEventForwarder implements EventSource.EventListener {
    public final AnalyticsListenerRegistrar registrar;

    public AnalyticsEventForwarder(AnalyticsListenerRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // These events are dropped before any Bundle is built.
        if (origin == null || origin.equals("crash") || EventBlocklist.blockedEvents.contains(name)) {
            return;
        }
        // Packs the event as name, timestampInMillis and params, then passes it to the registrar's
        // bridge cast to MessageReceiver.
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putLong("timestampInMillis", timestamp);
        event.putBundle("params", params);
        ((MessageReceiver) this.registrar.bridge).onMessage(3, event);
    }
}
