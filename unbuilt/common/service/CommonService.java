/*
 * Binder contract for the common service, with one call that requests a status through a callback.
 */
package common.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface CommonService extends IInterface {
    void requestStatus(StatusCallback statusCallback) throws RemoteException;
}
