/*
 * Client-side binder proxy for CommonService. requestStatus marshals the callback and sends it as
 * transaction 1 without waiting for a reply.
 */
package common.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BaseProxy;
import ipc.ParcelHelper;

public final class CommonServiceProxy extends BaseProxy implements CommonService {
    public CommonServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.ICommonService", 0);
    }

    @Override
    public final void requestStatus(StatusCallback statusCallback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        // The interface token has to come first so the receiving side can check the descriptor.
        parcel.writeInterfaceToken(descriptor);
        int i = ParcelHelper.state;
        parcel.writeStrongBinder(statusCallback);
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call returns
            // without waiting. recycle runs even when transact throws.
            this.remote.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
