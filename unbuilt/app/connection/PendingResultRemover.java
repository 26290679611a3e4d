/*
 * Listener that keeps its owner's set to outstanding results only. It removes each result from the
 * owning PendingResultRegistry2's set as soon as that result reports ready.
 */
package app.connection;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements PendingResultListener {
    public final PendingResultRegistry2 owner;

    public PendingResultRemover(PendingResultRegistry2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResultReady(BasePendingResult<?> result) {
        this.owner.pendingResults.remove(result);
    }
}
