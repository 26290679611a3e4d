package app.connection;

import com.google.android.gms.common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

/**
 * Connection operation that passes its stored ConnectionResult to the SignInManager's failure
 * callback when executed. Its annotation marks execute as running under mLock.
 */
public final class ConnectionFailedTask extends ConnectionOperation {
    public final SignInManager owner;
    public final ConnectionResult error;

    public ConnectionFailedTask(SignInManager owner, SignInConnection signInConnection, ConnectionResult error) {
        super(signInConnection);
        this.owner = owner;
        this.error = error;
    }

    @Override
    @GuardedBy("mLock")
    public final void execute() {
        owner.callbacks.onConnectionFailed(error);
    }
}
