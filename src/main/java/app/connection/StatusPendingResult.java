/*
 * Pending result whose failed value is the failing Status itself. When the base class needs a
 * failed result, it gets back the Status it passed in. The result can be bound to a client or, in
 * the deprecated form, to a Looper.
 */
package app.connection;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(GoogleApiClient client) {
        super(client);
    }

    @Deprecated
    public StatusPendingResult(Looper looper) {
        super(looper);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
