/*
 * Tracks outstanding pending results and listeners in weak, synchronized maps, so entries drop out
 * once their keys are collected; each entry carries a Boolean flag. cancelAll hands a Status to
 * each matching pending result through h. It gives each matching listener an ApiException wrapping
 * that Status through c.
 */
package app.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PendingResultRegistry {
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map<f8.i_2<?>, Boolean> pendingListeners = Collections.synchronizedMap(new WeakHashMap());

    public final void cancelAll(boolean follow, Status status) {
        HashMap<BasePendingResult<?>, Boolean> results;
        synchronized (pendingResults) {
            // Copying while holding the map's own monitor gives a stable snapshot. The callbacks
            // below then run outside the lock and may change the maps without breaking iteration.
            results = new HashMap<>(pendingResults);
        }

        HashMap<f8.i_2<?>, Boolean> listeners;
        synchronized (pendingListeners) {
            listeners = new HashMap<>(pendingListeners);
        }

        for (Map.Entry<BasePendingResult<?>, Boolean> entry : results.entrySet()) {
            // follow=true affects every entry; otherwise only entries stored with true. E.g.
            // entries {a:true, b:false} with follow=false cancel only a.
            if (follow || entry.getValue()) {
                entry.getKey().h(status);
            }
        }

        for (Map.Entry<f8.i_2<?>, Boolean> entry2 : listeners.entrySet()) {
            if (follow || entry2.getValue()) {
                entry2.getKey().c(new ApiException(status));
            }
        }
    }
}
