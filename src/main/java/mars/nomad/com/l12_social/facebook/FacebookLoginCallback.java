/*
 * Turns the Graph API reply after a Facebook login into a FacebookSNSLoginDataModel. It takes the
 * id, email and name from the profile JSON and the token from the login result, and passes the
 * model to successListener. Any exception raised while building or delivering it goes to
 * errorListener as a message string.
 */
package mars.nomad.com.l12_social.facebook;

import callback.ClickCallback;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import mars.nomad.com.l12_social.facebook.datamodel.FacebookSNSLoginDataModel;

public final class FacebookLoginCallback implements GraphRequest.GraphJSONObjectCallback {
    public final LoginResult loginManager;
    public final ClickCallback successListener;
    public final ClickCallback errorListener;

    public FacebookLoginCallback(LoginResult loginManager, ClickCallback successListener, ClickCallback errorListener) {
        this.loginManager = loginManager;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /** Hands the profile (id, name, email) with the login's access token to successListener. */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            FacebookSNSLoginDataModel model = new FacebookSNSLoginDataModel();
            // getString throws when id is missing, which routes to errorListener; email and name
            // use optString, so absent values become empty strings instead of failing.
            model.setUserId(object.getString("id"));
            model.setIdToken(loginManager.getAccessToken().getToken());
            model.setEmail(object.optString("email"));
            model.setUserName(object.optString("name"));
            // This call is inside the try as well, so an exception thrown by successListener is
            // also reported through errorListener.
            successListener.invoke(model);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null".
            errorListener.invoke(String.valueOf(e.getMessage()));
        }
    }
}
