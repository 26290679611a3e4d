// Stand-in for the Briraria hotel-lock SDK (a device; outside code the tree lacks): the room's lock answers a scan
// over the phone's Bluetooth adapter (Robolectric's shadow in tests) and opens (status 92) for a key, else fails (-1).
package com.briraria.hotel_lock_sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briraria.hotel_lock_sdk.Bluetooth.BluetoothCallback;
import com.briraria.hotel_lock_sdk.Model.BrirariaDevice;

public class BrirariaHotelLockSDK {
    public static final int STATUS_OPENED = 92;
    public static final int STATUS_FAILED = -1;

    private Context context;
    private BluetoothCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void initBluetooth(Context context, Activity activity, BluetoothCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startScan(int timeout, int rssi, String deviceId, String productCode, String groupA, String groupB,
                          String groupC, String keyCard) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            handler.post(() -> callback.onStatus(STATUS_FAILED));
            return;
        }
        BrirariaDevice lock = new BrirariaDevice(groupA, groupB, groupC);
        handler.post(() -> {
            callback.receiveScanResult(lock);
            callback.onStatus(keyCard == null || keyCard.isEmpty() ? STATUS_FAILED : STATUS_OPENED);
        });
    }
}
