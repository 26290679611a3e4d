/*
 * Operations a sign-in Api client provides on top of the base client: connecting, setting an
 * account, signing out and requesting auth.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.l_2;

import auth.SignInCallbacks;

public interface SignInClient extends Api.Client {
    void connect();

    void setAccount(l_2 account, boolean flag);

    void signOut();

    void requestAuth(SignInCallbacks callbacks);
}
