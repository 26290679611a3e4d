/*
 * Processes a sign-in response for a SignInConnection. A sign-in that succeeds, together with its
 * nested account resolution, stores the resolved account details and reconnects. A failure without
 * a resolution, with autoResolve on, disconnects and then reconnects. Every other case reports the
 * error.
 */
package app.connection;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zak;

public final class SignInConnectedTask extends ConnectionOperation {
    public final SignInConnection owner;
    public final zak signInResult;

    public SignInConnectedTask(SignInConnection connection, SignInConnection signInConnection, zak signInResult) {
        super(connection);
        owner = signInConnection;
        this.signInResult = signInResult;
    }

    @Override
    public final void execute() {
        // Nothing happens unless isCurrentRequest(0) holds for the owner.
        if (!owner.isCurrentRequest(0)) return;

        ConnectionResult connectionResult = signInResult.getConnectionResult();
        boolean proceed = false;

        if (connectionResult.isSuccess()) {
            ResolveAccountResponse response = signInResult.zacv();
            // Full success needs both the sign-in result and the nested account result to succeed.
            // If only the nested one fails, it is logged, and that nested result is the one
            // reported below.
            connectionResult = response.getConnectionResult();

            if (connectionResult.isSuccess()) {
                owner.accountResolved = true;
                owner.accountAccessor = response.getAccountAccessor();
                owner.saveDefaultAccount = response.getSaveDefaultAccount();
                owner.fromCrossClientAuth = response.isFromCrossClientAuth();

                proceed = true;
            } else {
                Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: " + connectionResult, new Exception());
            }
        } else if (owner.autoResolve && !connectionResult.hasResolution()) {
            owner.disconnect();
            proceed = true;
        }

        if (proceed) {
            owner.connect();
        } else {
            owner.reportError(connectionResult);
        }

    }
}
