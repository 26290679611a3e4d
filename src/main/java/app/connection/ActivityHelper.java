/*
 * Wraps a non-null Activity. Only the Activity constructor yields an instance; the ContextWrapper
 * constructor always throws UnsupportedOperationException.
 */
package app.connection;

import android.app.Activity;
import android.content.ContextWrapper;

public final class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        // Rejects null here with an explicit message, so the activity field of any instance is
        // never null.
        if (activity == null) {
            throw new NullPointerException("Activity must not be null");
        }
        this.activity = activity;
    }

    public ActivityHelper(ContextWrapper wrapper) {
        UnsupportedOperationException unsupported = new UnsupportedOperationException();
        throw unsupported;
    }
}
