/*
 * Connection callbacks for a SignInConnection. On connect, the sign-in client is asked to start
 * sign-in with a SignInResponseHandler. On failure, the connection is either restarted or the
 * error is reported, always while holding the owner's lock.
 */
package app.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;

public final class ConnectionCallbacksImpl implements com.google.android.gms.common.api.c_2.b_2, com.google.android.gms.common.api.c_2.c_3 {
    public final SignInConnection owner;

    public ConnectionCallbacksImpl(SignInConnection signInConnection) {
        owner = signInConnection;
    }

    @Override
    public final void l(int i) {

    }

    @Override
    public final void x(Bundle bundle) {
        // When clientSettings.h is set, the sign-in client is read under the lock, and a null
        // client ends the call quietly.
        if (owner.clientSettings.h) {
            owner.lock.lock();
            try {
                c8.d_2 signInClient = owner.signInClient;
                if (signInClient == null) return;
                signInClient.u(new SignInResponseHandler(owner));
            } finally {
                owner.lock.unlock();
            }
        } else {
            owner.signInClient.u(new SignInResponseHandler(owner));
        }
    }

    @Override
    public final void v(ConnectionResult connectionResult) {
        Lock lock2 = owner.lock;
        Lock lock = owner.lock;
        lock2.lock();
        try {
            // Example: with autoResolve on and a result that has no resolution, the connection is
            // torn down and started again; a resolvable result, or autoResolve off, goes to
            // reportError instead.
            if (owner.autoResolve) {
                if (!connectionResult.hasResolution()) {
                    owner.disconnect();
                    owner.connect();
                } else {
                    owner.reportError(connectionResult);
                }
            } else {
                owner.reportError(connectionResult);
            }
        } finally {
            lock.unlock();
        }
    }
}
