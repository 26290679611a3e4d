/*
 * Abstract base for a queued API call tied to a client key. Subclasses run against a client
 * record, where a dead binder surfaces as DeadObjectException, and report a result, a failure
 * Status or a runtime exception. The static helper turns a RemoteException into a Status.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallTask {
    public ApiCallTask(int clientKey) {

    }

    public abstract void setResult(PendingResultRegistry manager, boolean success);

    public abstract void onException(RuntimeException exception);

    public abstract void onFailure(Status status);

    public abstract void run(RoomServiceRepositoryImpl.ClientRecord<?> clientRecord) throws DeadObjectException;

    public static Status toStatus(RemoteException exception) {
        StringBuilder builder = new StringBuilder();
        // The prefix tells an oversized Binder transaction apart in the Status text, e.g.
        // "TransactionTooLargeException: " followed by the message; a null message is appended as
        // the text null.
        if (exception instanceof TransactionTooLargeException) {
            builder.append("TransactionTooLargeException: ");
        }

        builder.append(exception.getLocalizedMessage());
        return new Status(8, builder.toString());
    }

}
