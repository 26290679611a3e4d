/*
 * Registers an AnalyticsEventListener on an event source and holds the bridge listener and a set
 * of blocked event names.
 */
package analytics;

import java.util.HashSet;

import bridge.AnalyticsBridge;
import events.EventSource;

public final class AnalyticsRegistrar {
    public final AnalyticsBridge.MessageListener analyticsBridge;
    public final HashSet blockedEvents;

    public AnalyticsRegistrar(EventSource eventSource, AnalyticsBridge.MessageListener listener) {
        this.analyticsBridge = listener;
        eventSource.addListener(new AnalyticsEventListener(this));
        // The blocked-name set starts empty and is created after the listener has been registered.
        this.blockedEvents = new HashSet();
    }
}
