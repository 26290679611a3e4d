/*
 * Call that asks the connected common service for its status and finishes when the callback
 * answers.
 */
package common.service;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ServiceStatusCall extends CommonStatusCall {
    public ServiceStatusCall(GoogleApiClient client) {
        super(client);
    }

    /**
     * Wraps this call in a StatusCallback, so the code the service sends back completes this call.
     */
    @Override
    public final void j(Api.AnyClient client) throws RemoteException {
        ((CommonService) ((CommonServiceClient) client).B()).requestStatus(new StatusCallback(this));
    }
}
