/*
 * Base for calls whose outcome goes to a completion source: subclasses supply doExecute, and run
 * routes its failures. Remote failures become an ApiException wrapping the Status from
 * ApiCallTask.toStatus. A DeadObjectException is reported the same way and then rethrown so the
 * caller sees the dead connection, and runtime exceptions are passed on unchanged.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public abstract class TaskApiCall<T> extends FeatureAwareCall {
    public final f8.i_2<T> completionSource;

    public TaskApiCall(int i, f8.i_2<T> completionSource) {
        super(i);
        this.completionSource = completionSource;
    }

    @Override
    public void setResult(PendingResultRegistry unused, boolean z) {
    }

    @Override
    public final void onFailure(Status status) {
        this.completionSource.c(new ApiException(status));
    }

    @Override
    public final void onException(RuntimeException exception) {
        this.completionSource.c(exception);
    }

    @Override
    public final void run(ApiManager.Request<?> request) throws DeadObjectException {
        try {
            doExecute(request);
        } catch (DeadObjectException e) {
            onFailure(ApiCallTask.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            onFailure(ApiCallTask.toStatus(e2));
        } catch (RuntimeException e3) {
            onException(e3);
        }
    }

    public abstract void doExecute(ApiManager.Request<?> request) throws RemoteException;
}
