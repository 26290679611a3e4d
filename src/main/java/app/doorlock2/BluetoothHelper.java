/*
 * Gets the BluetoothAdapter from the system BluetoothManager and stores the timeout and retry
 * settings in static fields.
 */
package app.doorlock2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import logging.ErrorLogger;

/**
 * 블루투스 관련 기능을 수행하는 헬퍼 클래스
 */
public final class BluetoothHelper
{
    /**
     * These are static, so each new helper overwrites them for all instances.
     */
    public static int timeoutMs;
    public static int retryCount;

    public final BluetoothAdapter adapter;

    public BluetoothHelper(Context context, int timeoutMs, int retryCount)
    {
        BluetoothHelper.timeoutMs = timeoutMs;
        BluetoothHelper.retryCount = retryCount;

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // This is null on hardware without Bluetooth; getBluetoothAdapter logs whether it is
        // present.
        adapter = bluetoothManager.getAdapter();
    }

    public final BluetoothAdapter getBluetoothAdapter() {
        ErrorLogger.Companion.log("[20220602] getBluetoothAdapter : " + (adapter != null));
        return adapter;
    }
}
