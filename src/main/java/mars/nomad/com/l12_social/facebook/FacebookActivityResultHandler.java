/*
 * Forwards an activity result to the Facebook callback manager in callbackManager, and skips the
 * call when the result Intent or the manager is null.
 */
package mars.nomad.com.l12_social.facebook;

import android.content.Intent;

import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;

public final class FacebookActivityResultHandler {
    public CallbackManagerImpl callbackManager;
    public GraphRequest graphRequest;

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Copying the field into a local lets the null check and the call use the same
            // reference.
            CallbackManagerImpl callbackManager = this.callbackManager;
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
