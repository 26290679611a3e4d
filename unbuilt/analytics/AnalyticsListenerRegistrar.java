/*
 * Connects an EventSource to a bridge listener by registering a forwarder that sends events on
 * through this object.
 */
package analytics;

import bridge.AnalyticsBridge;
import events.EventSource;

public final class AnalyticsListenerRegistrar {
    public final AnalyticsBridge.MessageListener bridge;

    public AnalyticsListenerRegistrar(EventSource eventSource, AnalyticsBridge.MessageListener bridge) {
        // bridge is assigned before the forwarder is registered, so it is already set when an
        // event reaches the forwarder.
        this.bridge = bridge;
        eventSource.addListener(new AnalyticsEventForwarder(this));
    }
}
