/*
 * Failure listener that also reports which API failed, plus a boolean flag, alongside the
 * ConnectionResult.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener extends com.google.android.gms.common.api.c_2.b_2 {
    void onApiFailure(ConnectionResult result, com.google.android.gms.common.api.a_2<?> api, boolean flag);
}
