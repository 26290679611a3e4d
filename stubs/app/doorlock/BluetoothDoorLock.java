// Stand-in for the RACOS door-lock SDK (a device; outside code the tree lacks): the room's Bluetooth lock, found
// when the phone's adapter (Robolectric's shadow in tests) is on, opening for the key the phone was given.
package app.doorlock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import bluetooth.BleStateListener;
import listener.UnlockListener;

public class BluetoothDoorLock {
    private static final String CARD_KEY = "RACOS_CARD_KEY";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleStateListener listener;

    public BluetoothDoorLock(Context context) {
        this.context = context;
    }

    /** The key the lock takes from this phone, kept with the app's settings. */
    public void setCardKey(String key) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString(CARD_KEY, key).apply();
    }

    public void startSearch(BleStateListener listener) {
        this.listener = listener;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        boolean found = adapter != null && adapter.isEnabled();
        handler.post(() -> {
            if (this.listener != null) this.listener.onConnectResult(found, 0);
        });
    }

    public void stopSearch() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void unlock(UnlockListener unlockListener) {
        String key = context.getSharedPreferences(context.getPackageName(), 0).getString(CARD_KEY, "");
        if (key == null || key.isEmpty()) unlockListener.onUnlockFailed("no card key");
        else unlockListener.onUnlockSuccess();
    }
}
