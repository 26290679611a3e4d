/*
 * Binder callback that turns the service's integer status into a Status and hands it to the
 * pending call it wraps.
 */
package common.service;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.connection.ResultCallback;

public final class StatusCallback extends StatusCallbackBase {
    public final ResultCallback<Status> callback;

    @Override
    public final void onStatus(int i) {
        // The callback has to be a pending-result instance, or this cast throws. The code is
        // wrapped in a Status and passed to that result's e method.
        BasePendingResult basePendingResult = (com.google.android.gms.common.api.internal.a_2) this.callback;
        basePendingResult.e(new Status(i));
    }

    public StatusCallback(ResultCallback<Status> resultCallback) {
        this.callback = resultCallback;
    }
}
