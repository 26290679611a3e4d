/*
 * Connection operation that hands a new ConnectionResult with code 16 and no resolution to the
 * stored callback. Its annotation marks execute as running under mLock.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

public final class ErrorTask extends ConnectionOperation {
    public final com.google.android.gms.common.internal.b_2.c_2 callback;

    public ErrorTask(SignInConnection signInConnection, com.google.android.gms.common.internal.b_2.c_2 callback) {
        super(signInConnection);
        this.callback = callback;
    }

    @Override
    @GuardedBy("mLock")
    public final void execute() {
        ConnectionResult error = new ConnectionResult(16, null);
        callback.a(error);
    }

}
