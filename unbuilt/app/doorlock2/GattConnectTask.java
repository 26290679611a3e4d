/*
 * Runnable that opens a GATT connection with autoConnect false, storing the returned BluetoothGatt
 * on the connection, whose context and callback handle connection events.
 */
package app.doorlock2;

import android.bluetooth.BluetoothDevice;

/**
 * 블루투스 연결을 위한 runnable
 */
public final class GattConnectTask implements Runnable {
    public final DoorLockConnection connection;
    public final BluetoothDevice device;

    public GattConnectTask(DoorLockConnection connection, BluetoothDevice device) {
        this.connection = connection;
        this.device = device;
    }

    @Override
    public final void run() {
        connection.gatt =  device.connectGatt(connection.context, false, connection.gattCallback);
    }
}
