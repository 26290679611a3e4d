/*
 * Host contract that stores LifecycleCallback objects by tag, looks them up by type and tag (which
 * may yield null), exposes its Activity and starts activities for a result.
 */
package app.connection;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    void addCallback(String tag, LifecycleCallback callback);

    LifecycleCallback getCallbackOrNull(Class type, String tag);

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
