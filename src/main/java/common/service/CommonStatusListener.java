/*
 * Callback interface, carried over binder as an IInterface, that receives one integer status code.
 */
package common.service;

import android.os.IInterface;

public interface CommonStatusListener extends IInterface {
    void onStatus(int i);
}
