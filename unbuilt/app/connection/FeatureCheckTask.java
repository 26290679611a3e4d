/*
 * Task call with code 4 that looks listenerKey up in a request's pairs. When no pair is found it
 * reports no required features and that it cannot run, and when executed it completes its source
 * with false.
 */
package app.connection;

import com.google.android.gms.common.Feature;

public final class FeatureCheckTask extends TaskApiCall<Boolean> {
    public final ListenerHolder.ListenerKey<?> listenerKey;

    public FeatureCheckTask(ListenerHolder.ListenerKey<?> key, f8.i_2<Boolean> task) {
        super(4, task);
        this.listenerKey = key;
    }

    @Override
    public final void setResult(PendingResultRegistry unused, boolean z) {
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiManager.Request<?> request) {
        ApiRequestPair pair = (ApiRequestPair) request.pairs.get(this.listenerKey);
        if (pair != null) {
            throw null;
        }
        return null;
    }

    @Override
    public final boolean canRun(ApiManager.Request<?> request) {
        ApiRequestPair pair = (ApiRequestPair) request.pairs.get(this.listenerKey);
        if (pair != null) {
            throw null;
        }
        return false;
    }

    @Override
    public final void doExecute(ApiManager.Request<?> request) {
        // remove rather than get, so the key is gone from the request's pairs after execution.
        ApiRequestPair pair = (ApiRequestPair) request.pairs.remove(this.listenerKey);
        if (pair != null) {
            throw null;
        }
        this.completionSource.d(Boolean.FALSE);
    }
}
