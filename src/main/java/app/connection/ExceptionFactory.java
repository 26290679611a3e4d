/*
 * Interface that turns a Play services Status into an Exception.
 */
package app.connection;

import com.google.android.gms.common.api.Status;

public interface ExceptionFactory {
    public Exception toException(Status status);
}
