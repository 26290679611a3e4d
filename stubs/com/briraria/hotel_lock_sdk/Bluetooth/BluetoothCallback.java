// Stand-in for the Briraria hotel-lock SDK (outside code the tree lacks): what the lock reports back.
package com.briraria.hotel_lock_sdk.Bluetooth;

import com.briraria.hotel_lock_sdk.Model.BrirariaDevice;

public interface BluetoothCallback {
    void onStatus(int statusCode);

    void onBattery(int battery);

    void onMSG(String status);

    void receiveScanResult(BrirariaDevice device);

    void receiveDuplicateResult(String macAddress, int code);
}
