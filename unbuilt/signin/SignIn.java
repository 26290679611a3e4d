/*
 * Sets up the sign-in Api objects once, when the class is loaded. The public "SignIn.API" uses
 * SignInClientFactory. "SignIn.INTERNAL_API" is built on a factory that always throws.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignIn {
    public static final SignInClientFactory clientFactory;
    public static final Api<SignInOptions> api;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.ClientKey internalClientKey = new Api.ClientKey<>();
        clientFactory = new SignInClientFactory();
        UnavailableSignInFactory unavailableFactory = new UnavailableSignInFactory();
        new Scope("profile");
        new Scope("email");
        api = new Api<>("SignIn.API", clientFactory, clientKey);
        // This Api gets its own client key and is not kept in a field.
        new Api<>("SignIn.INTERNAL_API", unavailableFactory, internalClientKey);
    }
}
