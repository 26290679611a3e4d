/*
 * Callback bound to one pending result and a PendingResultRegistry. When its a() method runs, it
 * removes that result from the registry's pending set. The result is accepted as an a_2 and stored
 * in a BasePendingResult field.
 */
package app.connection;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultRemovalCallback implements com.google.android.gms.common.api.e_2.a_2 {
    public final BasePendingResult pendingResult;

    public final PendingResultRegistry manager;

    public ResultRemovalCallback(PendingResultRegistry manager, com.google.android.gms.common.api.internal.a_2 pendingResult) {
        this.manager = manager;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void a() {
        this.manager.pendingResults.remove(this.pendingResult);
    }
}
