/*
 * Collects one ConnectionResult and one error string per API key and finishes once each key
 * counted at construction has reported. At that point it calls resultSource.a with an
 * AvailabilityException over all results if any report was unsuccessful, otherwise resultSource.b
 * with the error-message map.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Iterator;
import java.util.Map;

public final class AvailabilityTracker {
    public final a0.b_2<ApiKey<?>, String> errorMessages = new a0.b_2<>();
    public final f8.i_2<Map<ApiKey<?>, String>> resultSource = new f8.i_2<>();

    public int pendingCount;
    public boolean hasFailure = false;
    public final a0.b_2<ApiKey<?>, ConnectionResult> results = new a0.b_2<>();

    public AvailabilityTracker(Iterable<? extends com.google.android.gms.common.api.d_2<?>> iterable) {
        Iterator<? extends com.google.android.gms.common.api.d_2<?>> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            com.google.android.gms.common.api.d_2<?> googleApi = iterator.next();
            ApiKey key = googleApi.a();

            this.results.put(key, null);
        }
        // Counts distinct keys, so APIs that share a key are counted once; e.g. three APIs with
        // two keys need two reports.
        this.pendingCount = results.keySet().size();
    }

    public final void onResult(ApiKey<?> key, ConnectionResult connectionResult, String error) {
        this.results.put(key, connectionResult);
        this.errorMessages.put(key, error);

        // Decrements on every report whatever the key, so completion happens exactly when the
        // count reaches 0.
        this.pendingCount--;

        if (!connectionResult.isSuccess()) {
            this.hasFailure = true;
        }

        if (this.pendingCount == 0) {
            if (this.hasFailure) {
                this.resultSource.a(new AvailabilityException(results));
                return;
            }
            this.resultSource.b(errorMessages);
        }
    }
}
