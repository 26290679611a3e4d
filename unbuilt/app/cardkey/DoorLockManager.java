/*
 * Drives a Bluetooth card-key reader. startSearch resets the found flag, clears the receiver's
 * device list, registers the receiver for Bluetooth adapter and device broadcasts, starts
 * discovery and arms a timeout. ReceiverCallback turns the receiver's unlock result into
 * UnlockListener calls. encodeTicks and encodeTicksAlt build eight-byte digit blocks from the
 * selected card key that SettingsUtil reads. scanListener, unlockListener and cardReader are not
 * set here and must be assigned by the caller.
 */
package app.cardkey;

import android.content.Context;
import android.content.IntentFilter;

import app.internal.q_2;

import jaltezo.co.kr.cardkeysdk.ble.BleCardKeyReceiver;
import listener.ScanListener;
import listener.UnlockListener;

public final class DoorLockManager {
    public final Context context;
    public BleCardKeyReceiver cardReader;
    public ScanListener scanListener;
    public UnlockListener unlockListener;
    public Boolean searching;
    public Boolean found;
    /**
     * Passed unchanged with each search state notification; nothing in this class changes it from
     * 0.
     */
    public int scanState = 0;

    public static final class ReceiverCallback implements BleCardKeyReceiver.UnlockCallback {
        public final DoorLockManager manager;

        public ReceiverCallback(DoorLockManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onUnlockComplete(int errorCode, String errorMessage, boolean success) {
            String message = "onUnlockComplete : " + success + ", errorCode = " + errorCode + ", errorMessage = " + errorMessage;
            DoorLockManager owner = this.manager;
            owner.log(message);
            UnlockListener listener = owner.unlockListener;
            // unlockListener is dereferenced without a null check, so it must be set before the
            // receiver reports a result.
            if (success) {
                listener.onUnlockSuccess();
                return;
            }
            listener.onUnlockFailed(errorMessage);
        }

        @Override
        public final void onLog(String message) {
            this.manager.log(message);
        }
    }

    public static final class ManagerHolder {
        public final DoorLockManager manager;

        public ManagerHolder(DoorLockManager manager) {
            this.manager = manager;
        }
    }

    // encodes the two tick values of the card key as XOR-masked ASCII digits
    public static byte[] encodeTicks(DoorLockManager manager) {
        byte[] result = new byte[8];
        // Both ticks come from the selected key's bytes, at offsets 1 and 3 with length 2, passed
        // through q_2.m and q_2.b.
        byte[] startBytes = q_2.b(q_2.m(q_2.d(1, 2, SettingsUtil.getCardKeyBytes(manager.context))));
        byte[] endBytes = q_2.b(q_2.m(q_2.d(3, 2, SettingsUtil.getCardKeyBytes(manager.context))));
        long startTick = q_2.o(startBytes);
        long endTick = q_2.o(endBytes);
        // Each digit of startTick, from thousands to units, becomes its ASCII code (48 is '0')
        // XORed with 0x55, so 1234 gives the bytes 0x64, 0x67, 0x66 and 0x61. Ticks from 0 to 9999
        // give four digits, while a larger tick such as 12345 puts a non-digit code in the first
        // byte.
        result[0] = (byte) (((byte) (((startTick / 1000) + 48) ^ 0x55)));
        result[1] = (byte) (((byte) ((((startTick % 1000) / 100) + 48) ^ 0x55)));
        result[2] = (byte) (((byte) ((((startTick % 100) / 10) + 48) ^ 0x55)));
        result[3] = (byte) (((byte) (((startTick % 10) + 48) ^ 0x55)));
        result[4] = (byte) (((byte) (((endTick / 1000) + 48) ^ 0x55)));
        result[5] = (byte) (((byte) ((((endTick % 1000) / 100) + 48) ^ 0x55)));
        result[6] = (byte) (((byte) ((((endTick % 100) / 10) + 48) ^ 0x55)));
        result[7] = (byte) (((byte) (((endTick % 10) + 48) ^ 0x55)));
        q_2.s(startBytes);
        q_2.s(endBytes);
        q_2.s(result);
        return result;
    }

    // same encoding with a fixed end tick
    public static byte[] encodeTicksAlt(DoorLockManager manager) {
        byte[] result = new byte[8];
        byte[] startBytes = q_2.b(q_2.m(q_2.d(1, 2, SettingsUtil.getCardKeyBytes(manager.context))));
        // The end tick always comes from the constant bytes {-1, 0}, so only the start half
        // depends on the stored key.
        byte[] endBytes = {-1, 0};
        long startTick = q_2.o(startBytes);
        long endTick = q_2.o(endBytes);
        result[0] = (byte) (((byte) (((startTick / 1000) + 48) ^ 0x55)));
        // (t / 100) % 10 picks the same digit as (t % 1000) / 100 for non-negative t; 1234 gives 2
        // both ways.
        result[1] = (byte) (((byte) (((startTick / 100) % 10 + 48) ^ 0x55)));
        result[2] = (byte) (((byte) (((startTick / 10) % 10 + 48) ^ 0x55)));
        result[3] = (byte) (((byte) (((startTick % 10) + 48) ^ 0x55)));
        result[4] = (byte) (((byte) (((endTick / 1000) + 48) ^ 0x55)));
        result[5] = (byte) (((byte) (((endTick / 100) % 10 + 48) ^ 0x55)));
        result[6] = (byte) (((byte) (((endTick / 10) % 10 + 48) ^ 0x55)));
        result[7] = (byte) (((byte) (((endTick % 10) + 48) ^ 0x55)));
        q_2.s(startBytes);
        q_2.s(endBytes);
        q_2.s(result);
        return result;
    }

    public DoorLockManager(Context context) {
        super();
        this.context = context;

        searching = false;
        found = false;
    }

    /**
     * scanListener and cardReader are used without null checks, so both must be assigned before a
     * search starts.
     */
    public final void startSearch() {
        log("start search device");
        found = Boolean.FALSE;
        scanListener.onSearchStateChanged(found, scanState);
        BleCardKeyReceiver receiver = cardReader;
        // The device list is cleared so that results from an earlier search do not carry over.
        receiver.devices.clear();
        receiver.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        context.registerReceiver(receiver, filter);
        receiver.bluetoothAdapter.startDiscovery();
        // run the receiver's timeout task after one hour
        receiver.handler.postDelayed(receiver.timeoutRunnable, 3600000L);
    }

    /**
     * Messages are dropped while scanListener is null, whereas startSearch needs it to be set.
     */
    public final void log(String message) {
        ScanListener listener = this.scanListener;
        if (listener != null) {
            listener.onLog(message);
        }
    }

}
