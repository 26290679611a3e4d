package mars.nomad.com.l12_social.facebook;

import callback.ClickCallback;

import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

/**
 * Holds the login manager and the success and error callbacks for a Graph request result.
 */
public final class FacebookLoginCallback implements GraphRequest.GraphJSONObjectCallback {
    public final LoginResult loginManager;
    public final ClickCallback successListener;
    public final ClickCallback errorListener;

    public FacebookLoginCallback(LoginResult loginManager, ClickCallback successListener, ClickCallback errorListener) {
        this.loginManager = loginManager;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }
}
