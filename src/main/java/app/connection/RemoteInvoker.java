/*
 * Callback interface that runs a call against an API client with a given source object.
 */
package app.connection;

import com.google.android.gms.common.api.Api;

public interface RemoteInvoker<T, U> {
    void invoke(Api.Client client, Object source);
}
