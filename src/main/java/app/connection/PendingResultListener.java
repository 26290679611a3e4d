/*
 * Callback contract notified with a pending result once it is ready.
 */
package app.connection;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface PendingResultListener {
    void onResultReady(BasePendingResult<?> pendingResult);
}
