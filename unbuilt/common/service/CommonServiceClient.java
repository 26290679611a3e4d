/*
 * GmsClient for the common service. It supplies the interface descriptor and start action the base
 * class uses to bind, and turns the binder it gets back into a CommonService.
 */
package common.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CommonServiceClient extends GmsClient {
    public CommonServiceClient(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 39, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String C() {
        // This descriptor has to match the string used in the lookup below and in
        // CommonServiceProxy, or binder calls will not reach the service.
        return "com.google.android.gms.common.internal.service.ICommonService";
    }

    @Override
    public final String D() {
        // Action string for the intent that starts the service.
        return "com.google.android.gms.common.service.START";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives a null interface instead of a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
        // Uses the local implementation when the binder lives in this process; otherwise it wraps
        // the binder in a proxy that marshals calls.
        return queryLocalInterface instanceof CommonService ? (CommonService) queryLocalInterface : new CommonServiceProxy(iBinder);
    }
}
