/*
 * Tracks outstanding pending results in a synchronized, weakly keyed set and cancels them in bulk.
 * A PendingResultRemover created with this registry drops each result from the set once it reports
 * ready. cancelAll works over a snapshot array, so removals made during the loop do not disturb
 * iteration.
 */
package app.connection;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultRegistry2 {
    /**
     * Status with code 8 and a connection-lost message, for results ended by a lost connection.
     */
    public static final Status CONNECTION_LOST = new Status(8, "The connection to Google Play services was lost");
    /**
     * Zero-length array given to toArray so that it returns a correctly typed snapshot.
     */
    public static final BasePendingResult<?>[] EMPTY_RESULTS = new BasePendingResult[0];
    public final PendingResultRemover removeCallback;
    public final Set<BasePendingResult<?>> pendingResults;

    public PendingResultRegistry2(Map<Api.AnyClientKey<?>, Api.Client> map) {
        // Weak keys let results that nobody else references drop out without explicit removal. The
        // synchronized wrapper covers concurrent add, remove and toArray calls.
        this.pendingResults = Collections.synchronizedSet(Collections.newSetFromMap((Map)(new WeakHashMap())));
        this.removeCallback = new PendingResultRemover(this);
    }

    public final void cancelAll() {
        for (BasePendingResult basePendingResult : this.pendingResults.toArray(EMPTY_RESULTS)) {
            basePendingResult.g.set(null);
            boolean shouldRemove;
            synchronized (basePendingResult.a) {
                if (basePendingResult.c.get() == null || !basePendingResult.l) {
                    basePendingResult.a();
                }
                synchronized (basePendingResult.a) {
                    shouldRemove = basePendingResult.j;
                }
            }

            // Only results whose j flag is set after the step above leave the set; the others stay
            // tracked.
            if (shouldRemove) {
                this.pendingResults.remove(basePendingResult);
            }
        }
    }
}
