/*
 * Runs a FeatureCall against a request's client and delivers its outcome through completionSource.
 * Required features and the run check come straight from the FeatureCall's fields. A
 * RemoteException becomes a Status via ApiCallTask.toStatus, then an exception made by
 * exceptionFactory; a RuntimeException reaches completionSource unchanged. A DeadObjectException
 * is rethrown without being reported, unlike in TaskApiCall, which reports it first.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureTaskApiCall<ResultT> extends FeatureAwareCall {
    public final FeatureCall<com.google.android.gms.common.api.a_2.b_2, ResultT> caller;
    public final ExceptionFactory exceptionFactory;
    public final f8.i_2<ResultT> completionSource;

    public FeatureTaskApiCall(int i, FeatureCall<com.google.android.gms.common.api.a_2.b_2, ResultT> featureCall, f8.i_2<ResultT> completionSource, ExceptionFactory exceptionFactory) {
        super(i);
        this.completionSource = completionSource;
        this.caller = featureCall;
        this.exceptionFactory = exceptionFactory;
    }

    @Override
    public final void setResult(PendingResultRegistry registry, boolean z) {
        // The completion source is registered with its flag in pendingListeners, and a
        // CryptoHelper built from the registry and source is passed with f8.j_2.a to the task's b.
        Map<f8.i_2<?>, Boolean> map = registry.pendingListeners;
        Boolean bool = z;
        f8.i_2<ResultT> completionSource = this.completionSource;
        map.put(completionSource, bool);

        final f8.v_2<ResultT> taskImpl = completionSource.a;
        CryptoHelper listener = new CryptoHelper(registry, completionSource);

        taskImpl.b(f8.j_2.a, listener);
    }

    @Override
    public final void onFailure(Status status) {
        Exception exception = this.exceptionFactory.toException(status);
        this.completionSource.c(exception);
    }

    @Override
    public final void onException(RuntimeException exc) {
        this.completionSource.c(exc);
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiManager.Request<?> request) {
        return this.caller.features;
    }

    @Override
    public final boolean canRun(ApiManager.Request<?> request) {
        return this.caller.featuresRequired;
    }

    @Override
    public final void run(ApiManager.Request<?> request) throws DeadObjectException {
        try {
            FeatureCall<com.google.android.gms.common.api.a_2.b_2, ResultT> caller = this.caller;
            final com.google.android.gms.common.api.a_2.f_2 client = request.client;
            final f8.i_2<ResultT> completionSource = this.completionSource;

            caller.accept(client, completionSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            onFailure(ApiCallTask.toStatus(e2));
        } catch (RuntimeException e3) {
            onException(e3);
        }
    }
}
