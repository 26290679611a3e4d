/*
 * Adapts one API call object to the task interface so it can be run against a client record and
 * report problems as Status values. Failures and exceptions both end in the call's k, with
 * exceptions first turned into a message and status code 10. run passes the record's client to the
 * call's j and reports remote failures with status code 8. setResult records the call and its flag
 * in the registry and arranges its removal.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ApiCallTask2<A extends com.google.android.gms.common.api.internal.a_2<? extends com.google.android.gms.common.api.g_2, com.google.android.gms.common.api.a_2.b_2>> extends ApiCallTask {
    public final A apiCall;

    @Override
    public final void onFailure(Status status) {
        this.apiCall.k(status);
    }

    @Override
    public final void onException(RuntimeException exception) {
        // The message takes the form "SimpleName: message", e.g. "IllegalStateException: bad" for
        // an IllegalStateException whose message is "bad"; a null message is appended as the text
        // null.
        String simpleName = exception.getClass().getSimpleName();
        String localizedMessage = exception.getLocalizedMessage();
        int capacity = android.support.v4.media.b_2.a(localizedMessage, simpleName.length() + 2);
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(simpleName);
        sb.append(": ");
        sb.append(localizedMessage);

        String str = sb.toString();
        Status status = new Status(10, str);
        this.apiCall.k(status);
    }

    @Override
    public final void setResult(PendingResultRegistry registry, boolean z) {
        A call = this.apiCall;
        Boolean bool = z;
        registry.pendingResults.put(call, bool);

        ResultRemovalCallback callback = new ResultRemovalCallback(registry, call);
        // Holding call.a across both the d() check and the add means no other holder of that lock
        // can act between them; an already-finished call gets its removal run immediately instead
        // of being queued on e.
        synchronized (call.a) {
            if (call.d()) {
                callback.onComplete();
            } else {
                call.e.add(callback);
            }
        }
    }

    @Override
    public final void run(RoomServiceRepositoryImpl.ClientRecord<?> request) throws DeadObjectException {
        try {
            A call = this.apiCall;
            com.google.android.gms.common.api.a_2.f_2 client = request.client;
            // A client of this type is passed on as null.
            if (client instanceof com.google.android.gms.common.internal.q_2) {
                client = null;
            }
            try {
                call.j(client);
            } catch (DeadObjectException e) {
                call.k(new Status(8, e.getLocalizedMessage(), null));
                // Rethrown after reporting so the caller still learns the connection is dead;
                // other RemoteExceptions are only reported.
                throw e;
            } catch (RemoteException e2) {
                call.k(new Status(8, e2.getLocalizedMessage(), null));
            }
        } catch (RuntimeException e3) {
            onException(e3);
        }
    }

    public ApiCallTask2(int i, A apiCall) {
        super(i);
        this.apiCall = apiCall;
    }
}
